/*
 * Draws an open arc and keeps the target view spinning around it. draw paints the arc across the
 * full bounds, and createAnimation rotates the target through 0, 180 and 360 degrees every 600 ms
 * without end.
 */
package com.calderio.doufushop.myview.xrecyclerview.progressindicator.indicator;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * 半圆旋转
 */
public class SemiCircleSpinIndicator extends BaseIndicatorController {
    @Override
    public void draw(Canvas canvas, Paint paint) {
        RectF rectF = new RectF(0, 0, getWidth(), getHeight());
        // The arc starts at -60 and sweeps 120 degrees, so it spans -60 to 60 and is centred on
        // the right side, where Canvas puts 0 degrees.
        canvas.drawArc(rectF, -60, 120, false, paint);
    }

    @Override
    public List<Animator> createAnimation() {
        List<Animator> animators = new ArrayList<>();
        ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(getTarget(), "rotation", 0, 180, 360);
        rotationAnim.setDuration(600);
        rotationAnim.setRepeatCount(ValueAnimator.INFINITE);
        // The animator is started before it is returned, so the spin runs as soon as the list is
        // built.
        rotationAnim.start();
        animators.add(rotationAnim);
        return animators;
    }

}
