package com.calderio.doufushop.myview.swipeview;

/**
 * 刷新方向: TOP 下拉刷新, BOTTOM 到底后上拉加载, BOTH 两者都可以
 */
public enum SwipeRefreshLayoutDirection {
    TOP,
    BOTH,
    BOTTOM
}
