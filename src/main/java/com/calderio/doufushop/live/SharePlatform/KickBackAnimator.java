/*
 * Returns a value on a curve from start to end that overshoots and then settles; the time scale
 * set by setDuration cancels out, so only the fraction shapes the curve.
 */
package com.calderio.doufushop.live.SharePlatform;

import android.animation.TypeEvaluator;

/**
 * 回弹估值器: 数值先冲过终点一点再回落到终点(back ease-out), 用于分享面板图标弹出.
 * 曲线在 duration 毫秒的时间轴上计算.
 */
public class KickBackAnimator implements TypeEvaluator<Float> {

    /**
     * 回弹幅度, 约 10% 的过冲
     */
    private static final float OVERSHOOT = 1.70158f;

    /**
     * Must stay non-zero: a zero duration makes t / d zero over zero, which is NaN.
     */
    private float mDuration = 1;

    public void setDuration(float duration) {
        mDuration = duration;
    }

    @Override
    public Float evaluate(float fraction, Float startValue, Float endValue) {
        float t = mDuration * fraction;
        float b = startValue;
        float c = endValue - startValue;
        float d = mDuration;
        // p runs from -1 at fraction 0 to 0 at fraction 1; at -1 the bracket is 1 × (-1) + 1 = 0,
        // giving startValue, and at 0 it is 1, giving endValue.
        float p = t / d - 1;
        return c * (p * p * ((OVERSHOOT + 1) * p + OVERSHOOT) + 1) + b;
    }
}
