/*
 * Pages are the caller's ready-made views: each is added to the pager when shown and removed when
 * the pager drops it.
 */
package com.calderio.doufushop.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 商品详情顶部轮播图的适配器: 每页是调用方事先建好的一个View(图片)
 */
public class TopViewPagerAdapter extends PagerAdapter {
    private List<View> views;

    public TopViewPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Detaching the view lets it be added again later, because a view can have only one
        // parent.
        container.removeView((View) object);
    }
}
