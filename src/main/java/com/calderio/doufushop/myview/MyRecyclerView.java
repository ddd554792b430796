/*
 * Behaves exactly like RecyclerView; only the XML-inflation constructor is provided, so code
 * cannot build it from a Context alone.
 */
package com.calderio.doufushop.myview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 首页店铺导购列表用的 RecyclerView.
 */
public class MyRecyclerView extends RecyclerView {

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
