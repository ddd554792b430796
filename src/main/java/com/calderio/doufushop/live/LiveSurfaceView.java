package com.calderio.doufushop.live;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * Camera preview of the anchor without the beauty filter. After setPreviewSize it keeps the
 * picture's shape inside the space it is given: the camera picture (e.g. 1280x720) is turned
 * upright for the portrait screen, so the view is 720 wide for every 1280 high.
 */
public class LiveSurfaceView extends SurfaceView {

    private int mPreviewWidth;
    private int mPreviewHeight;

    public LiveSurfaceView(Context context) {
        super(context);
    }

    public LiveSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPreviewSize(int width, int height) {
        mPreviewWidth = width;
        mPreviewHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        if (mPreviewWidth > 0 && mPreviewHeight > 0) {
            if ((long) height * mPreviewHeight > (long) width * mPreviewWidth) {
                height = width * mPreviewWidth / mPreviewHeight;
            } else {
                width = height * mPreviewHeight / mPreviewWidth;
            }
        }
        setMeasuredDimension(width, height);
    }
}
