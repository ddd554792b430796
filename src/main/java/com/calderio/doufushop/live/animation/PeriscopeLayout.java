/*
 * Each addHeart call adds a new ImageView with a heart in one of five colours at the bottom
 * centre. It then plays a 200 ms grow-and-fade-in, followed by a 3000 ms flight along a path from
 * a BezierEvaluator with two random control points. The view is removed when the sequence ends.
 */
package com.calderio.doufushop.live.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Random;

/**
 * 直播点赞: 每次 addHeart 从底部中间冒出一颗彩色的心, 沿随机的贝塞尔曲线飘到顶部并淡出.
 */
public class PeriscopeLayout extends FrameLayout {

    private static final int[] COLORS = {
            Color.parseColor("#FF5A5F"), Color.parseColor("#FFB400"), Color.parseColor("#00A699"),
            Color.parseColor("#7B0051"), Color.parseColor("#3F7FFF")};

    private final Random mRandom = new Random();
    private final int mHeartSize;

    public PeriscopeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Hearts are 30 dp square; at density 2 that is 60 px, used for both the layout params and
        // the drawable's intrinsic size.
        mHeartSize = (int) (30 * context.getResources().getDisplayMetrics().density);
    }

    public void addHeart() {
        final ImageView heart = new ImageView(getContext());
        heart.setImageDrawable(newHeart(COLORS[mRandom.nextInt(COLORS.length)]));
        addView(heart, new LayoutParams(mHeartSize, mHeartSize));

        // Positions are for the heart's top-left corner, so the heart size is taken off the layout
        // size. Math.max keeps both values at zero or more, so every nextInt bound is at least 1
        // even before layout.
        int width = Math.max(getWidth() - mHeartSize, 0);
        int height = Math.max(getHeight() - mHeartSize, 0);
        PointF start = new PointF(width / 2f, height);
        PointF end = new PointF(mRandom.nextInt(width + 1), 0);
        // For a 400x600 px layout with 60 px hearts, width is 340 and height 540, so the start is
        // (170, 540). control1's y falls in 270..540, control2's y in 0..270, and the end's x in
        // 0..340 at y 0.
        PointF control1 = new PointF(mRandom.nextInt(width + 1), height / 2f + mRandom.nextInt(height / 2 + 1));
        PointF control2 = new PointF(mRandom.nextInt(width + 1), mRandom.nextInt(height / 2 + 1));
        heart.setX(start.x);
        heart.setY(start.y);

        AnimatorSet enter = new AnimatorSet();
        enter.playTogether(ObjectAnimator.ofFloat(heart, View.SCALE_X, 0.2f, 1f),
                ObjectAnimator.ofFloat(heart, View.SCALE_Y, 0.2f, 1f),
                ObjectAnimator.ofFloat(heart, View.ALPHA, 0.2f, 1f));
        enter.setDuration(200);

        ValueAnimator fly = ValueAnimator.ofObject(new BezierEvaluator(control1, control2), start, end);
        fly.setDuration(3000);
        fly.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF point = (PointF) animation.getAnimatedValue();
                heart.setX(point.x);
                heart.setY(point.y);
                // Alpha follows the flight's fraction, so the heart leaves fully opaque and is
                // fully transparent on reaching the top.
                heart.setAlpha(1 - animation.getAnimatedFraction());
            }
        });

        AnimatorSet all = new AnimatorSet();
        all.playSequentially(enter, fly);
        all.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Without this removal, every call would leave an invisible ImageView behind in
                // the layout.
                removeView(heart);
            }
        });
        all.start();
    }

    /**
     * 画在 100x100 格子里的心形
     */
    private ShapeDrawable newHeart(int color) {
        // The outline is in a 100x100 box, symmetric about x = 50: from the bottom tip (50, 95),
        // up the left lobe to the dip at (50, 16), then down the right. PathShape scales it to the
        // drawable's bounds.
        Path path = new Path();
        path.moveTo(50, 95);
        path.cubicTo(15, 70, 0, 50, 0, 30);
        path.cubicTo(0, 12, 14, 2, 28, 2);
        path.cubicTo(38, 2, 46, 8, 50, 16);
        path.cubicTo(54, 8, 62, 2, 72, 2);
        path.cubicTo(86, 2, 100, 12, 100, 30);
        path.cubicTo(100, 50, 85, 70, 50, 95);
        path.close();
        ShapeDrawable drawable = new ShapeDrawable(new PathShape(path, 100, 100));
        drawable.getPaint().setColor(color);
        drawable.setIntrinsicWidth(mHeartSize);
        drawable.setIntrinsicHeight(mHeartSize);
        return drawable;
    }
}
