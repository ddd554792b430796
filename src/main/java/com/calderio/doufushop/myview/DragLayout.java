/*
 * Lays its children out as full-screen pages stacked vertically, and moves between the first two
 * by scrolling itself rather than the children. Touch handling decides whether a vertical move
 * belongs to a child or starts a page drag. canStartDrag requires the move to pass the touch slop
 * in the page's direction, with that page's content unable to scroll any further that way. During
 * a drag the layout follows the finger. On release, settle picks a page and hands the motion to a
 * Scroller that computeScroll advances frame by frame. mPage survives relayouts, so a layout pass
 * keeps the current page in view.
 */
package com.calderio.doufushop.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 上下两页的布局(商品详情: 上页基本信息, 下页图文详情). 第一页内容到底后继续上拉翻到第二页,
 * 第二页内容在顶部时下拉回到第一页. 翻到第二页时回调 ShowNextPageNotifier.
 */
public class DragLayout extends ViewGroup {

    public interface ShowNextPageNotifier {
        void onDragNext();
    }

    /**
     * Drives the snap animation started in settle and read back in computeScroll.
     */
    private final Scroller mScroller;
    private final int mTouchSlop;
    private ShowNextPageNotifier mNotifier;
    /**
     * Only 0 or 1; settle is the only place that changes it.
     */
    private int mPage;
    private float mDownY;
    private float mLastY;
    private boolean mDragging;

    public DragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setNextPageListener(ShowNextPageNotifier notifier) {
        mNotifier = notifier;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        // Every child is measured to exactly the layout's own size, so each page fills the view.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            // Child i is placed i heights down; with a height of 1000, page 0 spans 0–1000 and
            // page 1 spans 1000–2000.
            getChildAt(i).layout(0, i * height, r - l, (i + 1) * height);
        }
        // Skipped while a drag or snap animation is running; otherwise a layout pass in the middle
        // of a gesture would jump straight to the page offset.
        if (!mDragging && mScroller.isFinished()) {
            scrollTo(0, mPage * height);
        }
    }

    /**
     * 按当前页判断这次移动能不能开始翻页
     */
    private boolean canStartDrag(float dy) {
        if (getChildCount() < 2) {
            return false;
        }
        if (mPage == 0) {
            // A negative dy means the finger moved up; with a slop of 16, a dy of -20 starts the
            // drag once the first page's content cannot scroll further down.
            return dy < -mTouchSlop && !canScroll(getChildAt(0), 1);
        }
        return dy > mTouchSlop && !canScroll(getChildAt(1), -1);
    }

    /**
     * Recursive, so a scrollable view nested anywhere inside a page blocks the page drag until
     * that view has reached its end.
     */
    private static boolean canScroll(View view, int direction) {
        // Hidden views cannot scroll, so they are ignored along with all their descendants.
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mLastY = mDownY;
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // dy is measured from the down point rather than the previous move, so slow
                // movement accumulates until it passes the slop.
                if (canStartDrag(ev.getY() - mDownY)) {
                    mDragging = true;
                    // Restarting from the current point prevents the first drag step from jumping
                    // by the whole slop distance.
                    mLastY = ev.getY();
                }
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture away from the child.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = y;
                mLastY = y;
                // Claims the gesture when no child consumed the down event, so later moves arrive
                // here.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    if (!canStartDrag(y - mDownY)) {
                        return true;
                    }
                    mDragging = true;
                }
                // Moving the finger up lowers y and raises scrollY; the clamp to 0…height keeps
                // the view between the first and second page.
                int scrollY = getScrollY() + (int) (mLastY - y);
                scrollTo(0, Math.max(0, Math.min(getHeight(), scrollY)));
                mLastY = y;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    settle();
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * 拖过高度的 1/6 就翻页, 否则回到原页
     */
    private void settle() {
        int height = getHeight();
        int offset = getScrollY() - mPage * height;
        int oldPage = mPage;
        // With a height of 1200 the threshold is 200. On page 0, scrolled to 250, the offset is
        // 250, so the page flips to 1; at 150 it springs back. On page 1, scrolled to 900, the
        // offset is -300 and the page flips to 0.
        if (Math.abs(offset) > height / 6) {
            mPage = mPage == 0 ? 1 : 0;
        }
        int target = mPage * height;
        // Animates from the current position to the chosen page over the Scroller's default
        // duration.
        mScroller.startScroll(0, getScrollY(), 0, target - getScrollY());
        invalidate();
        // Fires only for a move from the first page to the second, at release, before the snap
        // animation finishes.
        if (oldPage == 0 && mPage == 1 && mNotifier != null) {
            mNotifier.onDragNext();
        }
    }

    @Override
    public void computeScroll() {
        // Returns true while the animation runs; postInvalidate schedules the next frame, which
        // calls this again.
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            postInvalidate();
        }
    }
}
