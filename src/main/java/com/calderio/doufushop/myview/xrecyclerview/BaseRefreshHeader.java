package com.calderio.doufushop.myview.xrecyclerview;

interface BaseRefreshHeader {

    /**
     * Idle state; the four state codes are the distinct values 0 through 3.
     */
    int STATE_NORMAL = 0;
    /**
     * 释放刷新
     */
    int STATE_RELEASE_TO_REFRESH = 1;
    /**
     * 正在刷新
     */
    int STATE_REFRESHING = 2;

    /**
     * 刷新完成
     */
    int STATE_DONE = 3;

    /**
     * 拉动事件
     * @param delta  拉动距离
     */
    void onMove(float delta);

    /**
     * 释放动作
     */
    boolean releaseAction();

    /**
     * 刷新完成
     */
    void refreshComplete();

}
