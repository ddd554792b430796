/*
 * Places children in rows from left to right, starting a new row when the next child plus the
 * horizontal spacing would pass the content width. onMeasure and onLayout apply the same break
 * rule, so the rows measured are the rows placed. onMeasure sums row heights with vertical spacing
 * between rows, and layoutLine shifts each row by the horizontal gravity. Click hooks go onto the
 * existing children when a listener is set and onto each child added later, and they report the
 * child's index at click time.
 */
package com.calderio.doufushop.wraplayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式布局: 子视图从左到右排, 一行放不下就换行. 可设行内/行间距和每行的水平对齐,
 * 点击子视图回调 OnItemClickListener(子视图, 序号).
 */
public class WrapLayout extends ViewGroup {

    public interface OnItemClickListener {
        void onItemClick(View child, int position);
    }

    private int mHorizontalSpacing;
    private int mVerticalSpacing;
    private int mGravity = Gravity.LEFT;
    private OnItemClickListener mListener;

    public WrapLayout(Context context) {
        super(context);
    }

    public WrapLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHorizontalSpacing(int spacing) {
        mHorizontalSpacing = spacing;
        requestLayout();
    }

    public void setVerticalSpacing(int spacing) {
        mVerticalSpacing = spacing;
        requestLayout();
    }

    /**
     * 每行的水平对齐, 如 Gravity.CENTER_HORIZONTAL
     */
    public void setGravity(int gravity) {
        mGravity = gravity;
        requestLayout();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
        // Children added before a listener existed have no hook yet, so each one gets one here; a
        // later null listener leaves the hooks in place, and they then do nothing.
        for (int i = 0; i < getChildCount(); i++) {
            attachClick(getChildAt(i));
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (mListener != null) {
            // setOnClickListener replaces any click listener the child already had.
            attachClick(child);
        }
    }

    private void attachClick(final View child) {
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The index is read at click time, so it still holds after children are added
                    // or removed; GONE children count toward it.
                    mListener.onItemClick(v, indexOfChild(v));
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an UNSPECIFIED width no row ever breaks, so all visible children share one row.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int height = 0;
        boolean firstLine = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // lineWidth > 0 puts a child wider than maxWidth on a row of its own instead of
            // breaking before an empty row. Example: maxWidth 100, spacing 10, widths 40, 40, 30:
            // 40+10+40=90 fits, 90+10+30=130 breaks, so the rows are 90 and 30 wide.
            if (lineWidth > 0 && lineWidth + mHorizontalSpacing + w > maxWidth) {
                usedWidth = Math.max(usedWidth, lineWidth);
                // Vertical spacing goes only between rows, never above the first.
                height += (firstLine ? 0 : mVerticalSpacing) + lineHeight;
                firstLine = false;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += (lineWidth > 0 ? mHorizontalSpacing : 0) + w;
            lineHeight = Math.max(lineHeight, h);
        }
        // Closes the last row, which no break flushed; with no visible children, width and height
        // stay 0 and only padding is measured.
        if (lineWidth > 0) {
            usedWidth = Math.max(usedWidth, lineWidth);
            height += (firstLine ? 0 : mVerticalSpacing) + lineHeight;
        }
        setMeasuredDimension(
                resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        // Only the horizontal bits of the gravity are used; vertical gravity has no effect.
        int horizontal = mGravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        List<View> line = new ArrayList<>();
        int lineWidth = 0;
        int lineHeight = 0;
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            if (lineWidth > 0 && lineWidth + mHorizontalSpacing + w > maxWidth) {
                layoutLine(line, lineWidth, maxWidth, top, horizontal);
                // top moves by the row's tallest child plus the vertical spacing, matching the
                // heights summed in onMeasure.
                top += lineHeight + mVerticalSpacing;
                line.clear();
                lineWidth = 0;
                lineHeight = 0;
            }
            line.add(child);
            lineWidth += (lineWidth > 0 ? mHorizontalSpacing : 0) + w;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // Places the last row; with no visible children the list is empty and nothing is placed.
        layoutLine(line, lineWidth, maxWidth, top, horizontal);
    }

    private void layoutLine(List<View> line, int lineWidth, int maxWidth, int top, int horizontal) {
        int left = getPaddingLeft();
        if (horizontal == Gravity.CENTER_HORIZONTAL) {
            // Example: maxWidth 100 and a 90-wide row give an offset of 5; a row wider than
            // maxWidth gets 0 and starts at the padding.
            left += Math.max(0, (maxWidth - lineWidth) / 2);
        } else if (horizontal == Gravity.RIGHT) {
            left += Math.max(0, maxWidth - lineWidth);
        }
        for (View child : line) {
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            left += child.getMeasuredWidth() + mHorizontalSpacing;
        }
    }
}
