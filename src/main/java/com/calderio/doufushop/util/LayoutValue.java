/*
 * Screen size in pixels, read once at class load from the system resources.
 */
package com.calderio.doufushop.util;

import android.content.res.Resources;

/**
 * 屏幕宽高（像素），取自系统 DisplayMetrics
 */
public class LayoutValue {
	public static int SCREEN_WIDTH = Resources.getSystem().getDisplayMetrics().widthPixels;
	public static int SCREEN_HEIGHT = Resources.getSystem().getDisplayMetrics().heightPixels;
}
