/*
 * Shows one image from the static imageUrls list full screen, chosen by the int extra "ID", with a
 * position counter in the top bar. imageUrls must already hold an entry at that index, because
 * onCreate reads imageUrls.get(id) directly; the back arrow only closes the screen.
 */
package com.calderio.doufushop.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.calderio.doufushop.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看已选的退货图片: imageUrls 由申请退货页面放入(同一个列表), extra "ID" 是点中的那一张
 */
public class PhotoActivity extends BaseActivity implements View.OnClickListener {

    public static List<String> imageUrls = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        int id = getIntent().getIntExtra("ID", 0);
        getTopbar().setLeftImage(R.mipmap.icon_back);
        getTopbar().setLeftImageListener(this);
        // The index is zero-based, so ID 2 with five urls gives the title "3/5".
        getTopbar().setTitle((id + 1) + "/" + imageUrls.size());
        Glide.with(this).load(imageUrls.get(id)).fitCenter().into((ImageView) findViewById(R.id.photo_img));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.topbar_leftimage) {
            finish();
        }
    }
}
