/*
 * Adds no behaviour; the two-argument constructor lets layout XML inflate it exactly as a
 * NestedScrollView.
 */
package com.calderio.doufushop.myview;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/**
 * 首页和购物车的外层滚动视图.
 */
public class MyNestedScrollView extends NestedScrollView {

    public MyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
