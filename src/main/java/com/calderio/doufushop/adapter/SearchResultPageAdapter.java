/*
 * Pages are the given fragments in list order, and the page count is the list size.
 */
package com.calderio.doufushop.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * ViewPager里按顺序放一组Fragment(订单列表的各个状态页)
 */
public class SearchResultPageAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragments;

    public SearchResultPageAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when the FragmentManager holds no fragment for the
        // page yet.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
