package com.calderio.doufushop.live;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Camera preview of the anchor with the beauty filter: the capture SDK draws the filtered picture
 * into this surface with OpenGL. It keeps the picture's shape as LiveSurfaceView does.
 */
public class OpenGLSurfaceView extends LiveSurfaceView {

    public OpenGLSurfaceView(Context context) {
        super(context);
    }

    public OpenGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
