package com.calderio.doufushop.live;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * Camera preview of the anchor with the beauty filter: the capture SDK draws the filtered picture
 * into this surface with OpenGL. After setPreviewSize it keeps the picture's shape, turned
 * upright for the portrait screen, inside the space it is given (as LiveSurfaceView does).
 */
public class OpenGLSurfaceView extends SurfaceView {

    private int mPreviewWidth;
    private int mPreviewHeight;

    public OpenGLSurfaceView(Context context) {
        super(context);
    }

    public OpenGLSurfaceView(Context context, AttributeSet attrs) {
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
