/*
 * Creates one child per adapter item, all at once, and places them side by side; the list scrolls
 * its own offset instead of recycling views. fillViews rebuilds every child whenever the adapter
 * is set or reports a change. onLayout records the total content width that clampScrollX uses to
 * bound scrolling. Every touch is intercepted and fed to a GestureDetector, which scrolls on drags
 * and maps taps to the child under the finger.
 */
package com.calderio.doufushop.myview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 横向列表: 把适配器的所有条目从左到右排成一行, 左右拖动滚动, 点击条目回调 OnItemClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    /**
     * Sum of the child widths plus horizontal padding, set in onLayout; it is 0 until the first
     * layout, so scrolling is pinned to 0 before then.
     */
    private int mContentWidth;
    /**
     * Reused by every tap instead of allocating a Rect each time.
     */
    private final Rect mHitRect = new Rect();

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // A change and an invalidation both rebuild all children from scratch.
            fillViews();
        }

        @Override
        public void onInvalidated() {
            fillViews();
        }
    };

    private final GestureDetector mGestureDetector;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down keeps the detector receiving the rest of the gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getParent() != null) {
                    // Called once a scroll in any direction is seen, so an ancestor such as a
                    // vertical scroller stops taking the gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // distanceX is positive when the finger moves left, which scrolls the content
                // right; vertical movement is ignored.
                scrollTo(clampScrollX(getScrollX() + (int) distanceX), 0);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Adding the scroll offset converts the tap into the content coordinates that hit
                // rects use; y needs no shift because there is no vertical scrolling.
                int x = (int) e.getX() + getScrollX();
                int y = (int) e.getY();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.getHitRect(mHitRect);
                    if (mHitRect.contains(x, y)) {
                        // The child index equals the adapter position, because fillViews adds one
                        // child per position in order.
                        performItemClick(child, i, mAdapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            // Unregistering means a replaced adapter can no longer trigger rebuilds of this view.
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        fillViews();
    }

    @Override
    public View getSelectedView() {
        // No selection is tracked, so this is always null and setSelection below ignores its
        // argument.
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    private void fillViews() {
        removeAllViewsInLayout();
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                // A null convertView makes the adapter build a fresh view for every item on every
                // rebuild.
                View child = mAdapter.getView(i, null, this);
                ViewGroup.LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    // Items without layout params default to their own width and the full height.
                    params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
                // Adding without a layout request per child leaves one requestLayout after the
                // loop.
                addViewInLayout(child, -1, params, true);
            }
        }
        requestLayout();
        invalidate();
    }

    /**
     * With a content width of 900 and a view width of 400, max is 500, so -30 clamps to 0 and 600
     * to 500; content narrower than the view gives max 0.
     */
    private int clampScrollX(int scrollX) {
        int max = Math.max(0, mContentWidth - getWidth());
        return Math.max(0, Math.min(max, scrollX));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An unspecified width lets each child take its natural width.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child's height comes from the parent's height spec minus vertical padding,
            // combined with the child's own layout height.
            int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(),
                    child.getLayoutParams().height);
            child.measure(childWidthSpec, childHeightSpec);
            width += child.getMeasuredWidth();
            height = Math.max(height, child.getMeasuredHeight());
        }
        // resolveSize fits the summed width and tallest height to what the parent allows.
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int x = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        mContentWidth = x + getPaddingRight();
        // Re-clamping after a relayout removes empty space left when the content shrinks.
        scrollTo(clampScrollX(getScrollX()), 0);
    }

    /**
     * Because ACTION_DOWN is intercepted too, children never receive touches, and item clicks
     * arrive only through onSingleTapUp.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 条目的点击和拖动都由本视图处理
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // onDown returns true, so the detector consumes the down event and this view keeps the
        // gesture.
        return mGestureDetector.onTouchEvent(event);
    }
}
