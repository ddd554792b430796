/*
 * Builds its whole view tree in code: a support SwipeRefreshLayout holds a frame in which the
 * RecyclerView and an empty-view container overlap, with the container hidden at first.
 * dispatchTouchEvent reports a refresh when the spinner switches on during a gesture. The scroll
 * listener reports load-more when a downward scroll reaches the end. Load-more is held back while
 * a refresh runs or a previous load is pending; both states stay set until
 * setPullLoadMoreCompleted. An adapter observer swaps the empty view back out once items arrive.
 */
package com.calderio.doufushop.refresh;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 下拉刷新, 上拉加载更多的列表: 一个 SwipeRefreshLayout 包着 RecyclerView 和空数据视图.
 * 滚到列表底部时回调 onLoadMore, 直到调用 setPullLoadMoreCompleted.
 */
public class PullLoadMoreRecyclerView extends FrameLayout {

    public interface PullLoadMoreListener {
        void onRefresh();

        void onLoadMore();
    }

    private final SwipeRefreshLayout mSwipeRefreshLayout;
    private final RecyclerView mRecyclerView;
    private final FrameLayout mEmptyContainer;
    private PullLoadMoreListener mListener;
    /**
     * Gates load-more only; pull-to-refresh is switched through the refresh layout's enabled
     * state.
     */
    private boolean mPushRefreshEnable = true;
    /**
     * Set by loadMore and cleared only by setPullLoadMoreCompleted.
     */
    private boolean mLoadingMore;
    /**
     * Refresh state at ACTION_DOWN, compared on release to detect a newly started refresh.
     */
    private boolean mWasRefreshing;

    /**
     * 有数据到来时收起空视图
     */
    private final RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {
        // Only full changes and insertions are observed, so removing every item never shows the
        // empty view again; only showEmptyView does that.
        @Override
        public void onChanged() {
            hideEmptyViewIfHasItems();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            hideEmptyViewIfHasItems();
        }
    };

    public PullLoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSwipeRefreshLayout = new SwipeRefreshLayout(context);
        FrameLayout content = new FrameLayout(context);
        mRecyclerView = new RecyclerView(context);
        mEmptyContainer = new FrameLayout(context);
        // Stays hidden until showEmptyView.
        mEmptyContainer.setVisibility(GONE);
        content.addView(mRecyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Added after the list, so it draws on top if both are visible.
        content.addView(mEmptyContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mSwipeRefreshLayout.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mSwipeRefreshLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // 下拉只在列表已到顶部(或显示空视图)时生效
        mSwipeRefreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(@NonNull SwipeRefreshLayout parent, View child) {
                // Returning true leaves the gesture to the list; with the list hidden this is
                // always false, so a pull can start anywhere on the empty view.
                return mRecyclerView.getVisibility() == VISIBLE && mRecyclerView.canScrollVertically(-1);
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // dy > 0 is scrolling toward the end, and canScrollVertically(1) false means the
                // end is reached. A list shorter than the screen never scrolls, so it never
                // triggers load-more.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
    }

    /**
     * 松手时刷新圈进入刷新状态就回调 onRefresh
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mWasRefreshing = mSwipeRefreshLayout.isRefreshing();
        }
        boolean handled = super.dispatchTouchEvent(ev);
        // A cancelled gesture counts as a release too, so a refresh the spinner already started is
        // still reported.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && !mWasRefreshing && mSwipeRefreshLayout.isRefreshing() && mListener != null) {
            mListener.onRefresh();
        }
        return handled;
    }

    private void loadMore() {
        if (mListener == null || !mPushRefreshEnable || mLoadingMore || mSwipeRefreshLayout.isRefreshing()) {
            return;
        }
        // Set before the callback, so scroll events raised while it runs cannot request a second
        // load.
        mLoadingMore = true;
        mListener.onLoadMore();
    }

    public void setLinearLayout() {
        // One of these must be called before items appear, because the RecyclerView is created
        // without a layout manager; each call installs a new manager.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public void setGridLayout(int spanCount) {
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        // The observer moves from the old adapter to the new one, so only the current adapter can
        // hide the empty view.
        RecyclerView.Adapter old = mRecyclerView.getAdapter();
        if (old != null) {
            old.unregisterAdapterDataObserver(mDataObserver);
        }
        mRecyclerView.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mDataObserver);
        }
    }

    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        mRecyclerView.setItemAnimator(animator);
    }

    public void setOnPullLoadMoreListener(PullLoadMoreListener listener) {
        mListener = listener;
    }

    /**
     * 结束下拉刷新和上拉加载
     */
    public void setPullLoadMoreCompleted() {
        mLoadingMore = false;
        // Clears the spinner without any callback, since refresh is only reported on touch
        // release.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * 是否允许上拉加载更多
     */
    public void setPushRefreshEnable(boolean enable) {
        mPushRefreshEnable = enable;
    }

    /**
     * 是否允许下拉刷新
     */
    public void setPullRefreshEnable(boolean enable) {
        mSwipeRefreshLayout.setEnabled(enable);
    }

    /**
     * 只显示/隐藏刷新圈, 不回调 onRefresh
     */
    public void setRefreshing(boolean refreshing) {
        // Turning the spinner on here also blocks load-more until it is cleared.
        mSwipeRefreshLayout.setRefreshing(refreshing);
    }

    public void setEmptyView(View emptyView) {
        // Only one empty view is held at a time; any earlier one is removed.
        mEmptyContainer.removeAllViews();
        if (emptyView != null) {
            // A view that still has a parent cannot be added to another, so it is detached first.
            if (emptyView.getParent() instanceof ViewGroup) {
                ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            }
            mEmptyContainer.addView(emptyView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * 用 setEmptyView 设置的视图替换列表显示, 直到适配器再有数据
     */
    public void showEmptyView() {
        mEmptyContainer.setVisibility(VISIBLE);
        // Hiding the list also makes canChildScrollUp return false.
        mRecyclerView.setVisibility(GONE);
    }

    private void hideEmptyViewIfHasItems() {
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        // An adapter that is still empty leaves the empty view in place.
        if (adapter != null && adapter.getItemCount() > 0) {
            mEmptyContainer.setVisibility(GONE);
            mRecyclerView.setVisibility(VISIBLE);
        }
    }
}
