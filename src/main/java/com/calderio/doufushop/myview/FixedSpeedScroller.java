/*
 * Every call to the five-argument startScroll runs for 300 milliseconds, whatever duration the
 * caller asks for.
 */
package com.calderio.doufushop.myview;

import android.content.Context;
import android.widget.Scroller;

/**
 * ViewPager 用的滚动器: 切页总是用固定的时长.
 */
public class FixedSpeedScroller extends Scroller {

    private static final int DURATION = 300;

    public FixedSpeedScroller(Context context) {
        super(context);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, DURATION);
    }
}
