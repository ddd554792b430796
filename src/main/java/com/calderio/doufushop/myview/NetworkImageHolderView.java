/*
 * Supplies one banner page. createView makes a single center-cropped ImageView and keeps it, and
 * UpdateUI loads the given image address into that stored view with Glide. createView must
 * therefore run before UpdateUI.
 */
package com.calderio.doufushop.myview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;

/**
 * 轮播图的一页: 一张按地址加载的网络图片.
 */
public class NetworkImageHolderView implements Holder<String> {

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        Glide.with(context).load(data).centerCrop().into(imageView);
    }
}
