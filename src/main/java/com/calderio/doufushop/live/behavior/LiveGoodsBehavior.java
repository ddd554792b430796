/*
 * Resizes an OpenGLSurfaceView inside a CoordinatorLayout so that it follows one sibling view,
 * whose id comes from a layout attribute. The constructor reads that id. layoutDependsOn then
 * picks out that sibling, and CoordinatorLayout calls onDependentViewChanged whenever the sibling
 * moves.
 */
package com.calderio.doufushop.live.behavior;

import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

import com.calderio.doufushop.R;
import com.calderio.doufushop.live.OpenGLSurfaceView;
import com.calderio.doufushop.log.LogGloble;
import com.calderio.doufushop.util.LayoutValue;

public class LiveGoodsBehavior extends CoordinatorLayout.Behavior<OpenGLSurfaceView> {

    private int targetId;
    private float showY = LayoutValue.SCREEN_HEIGHT;
    private float unShowY;
    private final int screenWidth = LayoutValue.SCREEN_WIDTH;
    private final int screenHeight = LayoutValue.SCREEN_HEIGHT;
    /**
     * The float casts avoid integer division: a 1080×1920 screen gives 0.5625 rather than 0.
     */
    private final float scale = (float) screenWidth / (float) screenHeight;

    private boolean isShow;
    private PropertyValuesHolder pvhX;
    private PropertyValuesHolder pvhY;
    public LiveGoodsBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LiveGoodsBehavior);
        for(int i = 0;i<typedArray.getIndexCount();i++){
            int arr = typedArray.getIndex(i);
            int index = typedArray.getIndex(i);
            // getIndex returns the styleable index, so case 0 is index 0 of the LiveGoodsBehavior
            // styleable; if that attribute is absent, targetId stays 0.
            switch (index){
                case 0:
                    targetId = typedArray.getResourceId(arr,-1);
                    break;
            }
        }
        typedArray.recycle();
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, OpenGLSurfaceView child, View dependency) {

        // CoordinatorLayout asks this for each sibling; only the one whose id matches targetId
        // drives the resizing below.
        if(dependency.getId()==targetId){
            return true;
        }
        return false;
    }

    /**
     * Sizes the child from the dependency's Y position, keeping the screen's aspect ratio.
     */
    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, OpenGLSurfaceView child, View dependency) {
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
        float left = dependency.getY();

        // With scale 0.5625 and the dependency's top at y = 800, the child becomes 450×800 after
        // truncation, so it shrinks as the dependency moves up.
        layoutParams.width = (int)(left*scale);
        layoutParams.height = (int)(left);
        child.setLayoutParams(layoutParams);
        LogGloble.e("childHeight===", "childH=" + child.getY() + " dependencyH=" + dependency.getY());
        // Returning true tells CoordinatorLayout that the child's layout changed.
        return true;

    }





}
