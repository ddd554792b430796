/*
 * Base for drawn loading indicators. The target view supplies the size to draw in; subclasses draw
 * one frame in draw and return the animators that drive it from createAnimation.
 */
package com.calderio.doufushop.myview.xrecyclerview.progressindicator.indicator;

import android.animation.Animator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.List;

/**
 * 加载指示器的基类: 在目标 View 的大小里画图形, 并给出驱动它的动画.
 */
public abstract class BaseIndicatorController {

    private View mTarget;

    public void setTarget(View target) {
        mTarget = target;
    }

    public View getTarget() {
        return mTarget;
    }

    public int getWidth() {
        // Returns 0 until a target is set, so drawing before setTarget sees an empty area.
        return mTarget == null ? 0 : mTarget.getWidth();
    }

    public int getHeight() {
        return mTarget == null ? 0 : mTarget.getHeight();
    }

    public abstract void draw(Canvas canvas, Paint paint);

    public abstract List<Animator> createAnimation();
}
