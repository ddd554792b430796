/*
 * A ViewPager with no added behaviour, offering only the constructor that layout inflation needs.
 */
package com.calderio.doufushop.myview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 开直播页的分页 ViewPager.
 */
public class MyViewPager extends ViewPager {

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
