/*
 * Wraps one scrollable child in the support refresh layout and reports to MaterialRefreshListener:
 * onRefreshing when a pull starts, onRefresh when release leaves the spinner running,
 * onRefreshCancel when it does not, and onRefreshLoadMore when the child reaches its end.
 * Load-more is checked on every scroll change in the window's view tree and on nested scrolls. A
 * flag therefore limits it to one request until finishRefreshLoadMore. The tree scroll listener is
 * registered only while the view is attached.
 */
package com.calderio.doufushop.refresh.refreshlib;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

/**
 * 包着一个可滚动内容(如 NestedScrollView)的刷新布局: 下拉刷新用 support 的 SwipeRefreshLayout,
 * 内容滚到底部时回调 onRefreshLoadMore, 直到 finishRefreshLoadMore.
 */
public class MaterialRefreshLayout extends SwipeRefreshLayout {

    private MaterialRefreshListener mListener;
    /**
     * Load-more is allowed until setLoadMore(false).
     */
    private boolean mLoadMore = true;
    /**
     * Set in checkLoadMore and cleared only by finishRefreshLoadMore.
     */
    private boolean mLoadingMore;
    /**
     * True from the first reported pull movement until release, so onRefreshing fires once per
     * gesture.
     */
    private boolean mPulling;
    private boolean mWasRefreshing;

    /**
     * Fires for scrolls anywhere in the window, so checkLoadMore re-reads the content's position
     * each time.
     */
    private final ViewTreeObserver.OnScrollChangedListener mScrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            checkLoadMore();
        }
    };

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaterialRefreshListener(MaterialRefreshListener listener) {
        mListener = listener;
    }

    /**
     * 太阳样式的刷新头; 这里统一用 support 的刷新圈, 不区分样式
     */
    public void setSunStyle(boolean sunStyle) {
    }

    /**
     * 是否允许滚到底部加载更多
     */
    public void setLoadMore(boolean loadMore) {
        mLoadMore = loadMore;
    }

    public void finishRefresh() {
        // Only stops the spinner; a pending load-more stays pending.
        setRefreshing(false);
    }

    public void finishRefreshLoadMore() {
        mLoadingMore = false;
    }

    private void checkLoadMore() {
        View target = getContent();
        if (mListener == null || !mLoadMore || mLoadingMore || isRefreshing() || target == null) {
            return;
        }
        // Requires the content to be away from its top and at its bottom, so content that fits on
        // screen and cannot scroll either way never triggers a load.
        if (target.canScrollVertically(-1) && !target.canScrollVertically(1)) {
            // Set before the callback, so scroll changes it causes cannot request again.
            mLoadingMore = true;
            mListener.onRefreshLoadMore(this);
        }
    }

    /**
     * 布局里的内容视图(刷新圈本身是 ImageView)
     */
    private View getContent() {
        // The first child that is not an ImageView is taken as the content.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child instanceof ImageView)) {
                return child;
            }
        }
        return null;
    }

    private void startPull() {
        // Reports only once per gesture, and never while a refresh is already running.
        if (!mPulling && !isRefreshing() && mListener != null) {
            mPulling = true;
            mListener.onRefreshing(this);
        }
    }

    private void endPull() {
        // Reports a cancel only when a pull start was reported and the release left no refresh
        // running.
        if (mPulling && !isRefreshing()) {
            mPulling = false;
            if (mListener != null) {
                mListener.onRefreshCancel(this);
            }
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        // Negative unconsumed dy means the nested child is at its top and the downward pull passes
        // through to this layout.
        if (dyUnconsumed < 0) {
            startPull();
        }
        checkLoadMore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        // A handled move means this layout, not the child, is taking the drag.
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && handled) {
            startPull();
        }
        return handled;
    }

    /**
     * 松手时刷新圈进入刷新状态就立即回调 onRefresh, 否则算取消
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mWasRefreshing = isRefreshing();
        }
        boolean handled = super.dispatchTouchEvent(ev);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Clearing mPulling lets the next gesture report onRefreshing again.
            if (!mWasRefreshing && isRefreshing()) {
                mPulling = false;
                if (mListener != null) {
                    mListener.onRefresh(this);
                }
            } else {
                endPull();
            }
        }
        return handled;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Added on attach and removed on detach, so the listener is tied to the observer of the
        // window the view is currently in.
        getViewTreeObserver().addOnScrollChangedListener(mScrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollListener);
        super.onDetachedFromWindow();
    }
}
