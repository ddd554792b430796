/*
 * Adds a bottom pull to the support refresh layout. dispatchTouchEvent records the down position
 * and whether a refresh was already running, lets the superclass handle the gesture, and on
 * release decides which direction to report. A top refresh is detected by the spinner switching on
 * during the gesture. A bottom refresh requires the finger to move up past the slop while the
 * content cannot scroll any further down. mDirection limits which of the two can happen.
 */
package com.calderio.doufushop.myview.swipeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * 可以从顶部下拉和从底部上拉的刷新布局. 下拉用 support 的 SwipeRefreshLayout, 松手进入刷新时报 TOP;
 * 内容已在底部时手指上拉松开, 显示刷新圈并报 BOTTOM. 回调后由调用方 setRefreshing(false).
 */
public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {

    public interface OnRefreshListener {
        void onRefresh(SwipeRefreshLayoutDirection direction);
    }

    private OnRefreshListener mListener;
    private SwipeRefreshLayoutDirection mDirection = SwipeRefreshLayoutDirection.TOP;
    private final int mTouchSlop;
    private float mDownY;
    /**
     * Snapshot taken at ACTION_DOWN, so release can tell a refresh started by this gesture from
     * one already running.
     */
    private boolean mWasRefreshing;

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public void setDirection(SwipeRefreshLayoutDirection direction) {
        mDirection = direction;
        // 只允许上拉时关掉下拉
        setEnabled(direction != SwipeRefreshLayoutDirection.BOTTOM);
    }

    /**
     * 松手时: 下拉进入了刷新状态就报 TOP; 否则手指上拉过就检查是否到底, 报 BOTTOM
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mWasRefreshing = isRefreshing();
        }
        boolean handled = super.dispatchTouchEvent(ev);
        if (action == MotionEvent.ACTION_UP) {
            // A switch from not refreshing to refreshing within one gesture means the superclass's
            // pull passed its trigger.
            if (!mWasRefreshing && isRefreshing()) {
                if (mListener != null) {
                    mListener.onRefresh(SwipeRefreshLayoutDirection.TOP);
                }
            } else if (mDownY - ev.getY() > mTouchSlop) {
                checkPullUp();
            }
        }
        return handled;
    }

    private void checkPullUp() {
        // Direction TOP, or a refresh already running, rules out a bottom refresh.
        if (mListener == null || mDirection == SwipeRefreshLayoutDirection.TOP || isRefreshing()) {
            return;
        }
        View content = getContent();
        // canScrollVertically(1) returning false means the content is at its bottom.
        if (content != null && !content.canScrollVertically(1)) {
            // Turning the spinner on also stops a later release from reporting again until the
            // caller clears it.
            setRefreshing(true);
            mListener.onRefresh(SwipeRefreshLayoutDirection.BOTTOM);
        }
    }

    /**
     * 布局里的内容视图(刷新圈本身是 ImageView)
     */
    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The first child that is not an ImageView is taken as the content.
            if (!(child instanceof ImageView)) {
                return child;
            }
        }
        return null;
    }
}
