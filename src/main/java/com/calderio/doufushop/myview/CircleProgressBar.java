/*
 * A ring with a grey track, a coloured arc and a centred percentage label, all sized from the
 * smaller padded side on every draw. setCurrentValues clamps and redraws.
 */
package com.calderio.doufushop.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条, 中间写百分比. 进度取 0 到 100; 没有设置进度时画满(如"已抢完").
 */
public class CircleProgressBar extends View {

    private static final float MAX = 100f;

    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    /**
     * Starts at MAX, so a bar that is never set draws a full ring and "100%".
     */
    private float mCurrentValues = MAX;

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setColor(Color.parseColor("#E5E5E5"));
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(Color.parseColor("#FF5A5F"));
        mTextPaint.setColor(Color.parseColor("#FF5A5F"));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * @param values 进度, 0 到 100
     */
    public void setCurrentValues(float values) {
        // Clamps to 0..100: 130 becomes 100 and -5 becomes 0.
        mCurrentValues = Math.max(0, Math.min(MAX, values));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Uses the smaller padded side, so the ring is round in any non-square view.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        // The stroke is centred on the oval edge. For size 120: stroke 10, radius 55, outer edge
        // 55 + 5 = 60, exactly half the size.
        float stroke = size / 12f;
        mRingPaint.setStrokeWidth(stroke);
        mProgressPaint.setStrokeWidth(stroke);
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float radius = (size - stroke) / 2f;
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(mOval, 0, 360, false, mRingPaint);
        // -90 degrees starts at the top; the sweep runs clockwise, e.g. 75 gives 270 degrees.
        canvas.drawArc(mOval, -90, 360 * mCurrentValues / MAX, false, mProgressPaint);
        mTextPaint.setTextSize(size / 4f);
        // ascent is negative, so this centres the text: ascent -22 and descent 6 give baseline cy
        // + 8.
        float baseline = cy - (mTextPaint.descent() + mTextPaint.ascent()) / 2f;
        // Math.round gives 33.5 as "34%".
        canvas.drawText(Math.round(mCurrentValues) + "%", cx, baseline, mTextPaint);
    }
}
