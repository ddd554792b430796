package com.calderio.doufushop.myview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 让 wrap_content 的 RecyclerView 在滚动视图里撑开到全部内容的 GridLayoutManager
 * (support 28 的 auto-measure 在高度不受限时量出所有行).
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
