// Stand-in for the Sina Weibo SDK class com.sina.weibo.sdk.api.ImageObject: an image to share.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject extends BaseMediaObject {
    /** The image as JPEG bytes, so the caller may recycle its bitmap afterwards. */
    public byte[] imageData;

    public void setImageObject(Bitmap bitmap) {
        imageData = toJpeg(bitmap);
    }
}
