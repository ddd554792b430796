package com.calderio.doufushop.refresh.refreshlib;

/**
 * MaterialRefreshLayout 的回调: 下拉刷新和滚到底部加载更多.
 */
public abstract class MaterialRefreshListener {

    /**
     * 下拉松手, 开始刷新
     */
    public abstract void onRefresh(MaterialRefreshLayout materialRefreshLayout);

    /**
     * 正在下拉(尚未松手)
     */
    public void onRefreshing(MaterialRefreshLayout materialRefreshLayout) {
    }

    /**
     * 下拉后未到刷新位置就松手
     */
    public void onRefreshCancel(MaterialRefreshLayout materialRefreshLayout) {
    }

    /**
     * 内容滚到底部, 加载更多
     */
    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
    }
}
