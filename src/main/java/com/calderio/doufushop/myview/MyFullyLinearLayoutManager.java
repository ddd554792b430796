package com.calderio.doufushop.myview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 首页各模块用的 LinearLayoutManager: wrap_content 的 RecyclerView 在滚动视图里撑开到全部内容
 * (support 28 的 auto-measure 在高度不受限时量出所有行).
 */
public class MyFullyLinearLayoutManager extends LinearLayoutManager {

    public MyFullyLinearLayoutManager(Context context) {
        super(context);
    }
}
