package com.calderio.doufushop.myview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 让 wrap_content 的 RecyclerView 在滚动视图里撑开到全部内容的 LinearLayoutManager.
 * support 28 的 LinearLayoutManager 自带 auto-measure: 高度不受限时会量出并摆放所有行.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }
}
