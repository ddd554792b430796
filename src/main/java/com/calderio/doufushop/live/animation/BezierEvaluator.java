/*
 * Computes points on a cubic Bezier curve for a property animator: the animation's start and end
 * values are the curve's endpoints, and the two points given at construction are its control
 * points.
 */
package com.calderio.doufushop.live.animation;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class BezierEvaluator implements TypeEvaluator<PointF> {

   private PointF pointF1;
    private PointF pointF2;

    public BezierEvaluator(PointF pointF1, PointF pointF2) {
        this.pointF1 = pointF1;
        this.pointF2 = pointF2;
    }

    @Override
    public PointF evaluate(float t, PointF startValue, PointF endValue) {

        // At t = 0.5 the four weights are 1/8, 3/8, 3/8 and 1/8, so the point is mostly pulled
        // toward the two control points.
        float timeLeft = 1.0f - t;
        PointF point = new PointF();//最终的到当前 点的坐标
        //对x坐标计算
        point.x = timeLeft * timeLeft * timeLeft * (startValue.x)
                + 3 * timeLeft * timeLeft * t * (pointF1.x)
                + 3 * timeLeft * t * t * (pointF2.x)
                + t * t * t * (endValue.x);

        //对y坐标计算
        point.y = timeLeft * timeLeft * timeLeft * (startValue.y)
                + 3 * timeLeft * timeLeft * t * (pointF1.y)
                + 3 * timeLeft * t * t * (pointF2.y)
                + t * t * t * (endValue.y);
        return point;
    }
}
