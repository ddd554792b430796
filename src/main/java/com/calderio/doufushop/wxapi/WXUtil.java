/*
 * Encodes a bitmap as PNG bytes in memory; PNG is lossless, so quality 100 has no effect, and
 * recycling happens only after compress has read the pixels.
 */
package com.calderio.doufushop.wxapi;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享工具
 */
public class WXUtil {

    /**
     * 图片转为字节数组（PNG），needRecycle 为 true 时压缩后回收原图
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
