/*
 * Builds one ImageView per URL, hands the list to a ViewPager, then selects the requested page.
 * The page listener and an explicit first call to showIndex keep the position label current.
 */
package com.calderio.doufushop.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calderio.doufushop.R;
import com.calderio.doufushop.adapter.TopViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 全屏查看商品图片: extras pictureArray(图片地址列表), pictureIndex(先显示第几张).
 * 左右滑动切换, 顶部显示"第几张/共几张", 点图片关闭.
 */
public class LookPictureActivity extends BaseActivity {
    private TextView mTvIndex;
    private List<String> pictures;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_picture);
        pictures = getIntent().getStringArrayListExtra("pictureArray");
        // A missing extra becomes an empty list, so the loop and the size in showIndex never see
        // null.
        if (pictures == null) {
            pictures = new ArrayList<>();
        }
        int index = getIntent().getIntExtra("pictureIndex", 0);
        mTvIndex = (TextView) findViewById(R.id.look_picture_index);
        ViewPager viewPager = (ViewPager) findViewById(R.id.look_picture_pager);

        List<View> images = new ArrayList<>();
        for (String url : pictures) {
            ImageView iv = new ImageView(this);
            iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Glide shows the placeholder until the image loads, and the load is tied to this
            // activity's lifecycle.
            Glide.with(this).load(url).placeholder(R.drawable.empty_prod_detail_top).into(iv);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            images.add(iv);
        }
        viewPager.setAdapter(new TopViewPagerAdapter(images));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // Once it has pages, ViewPager clamps the index into range: with 3 pictures and
        // pictureIndex 5 it shows page 2, labelled 3/3.
        viewPager.setCurrentItem(index);
        // Called directly because onPageSelected fires only when the page changes, so an index of
        // 0 would leave the label unset. With no pictures it shows 1/0.
        showIndex(viewPager.getCurrentItem());
    }

    private void showIndex(int position) {
        mTvIndex.setText((position + 1) + "/" + pictures.size());
    }
}
