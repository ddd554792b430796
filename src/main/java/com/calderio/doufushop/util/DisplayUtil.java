/*
 * Caches screen width and density from init; before init, width is 0 and dp2px assumes density 1.
 */
package com.calderio.doufushop.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕参数，使用前先 init
 */
public class DisplayUtil {

	private static int screenWidth;
	private static float density = 1f;

	public static void init(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		density = dm.density;
	}

	public static int getScreenWidth() {
		return screenWidth;
	}

	public static int dp2px(int dp) {
		// Adding 0.5 before truncating rounds; e.g. 10 dp at density 1.5 gives 15.
		return (int) (dp * density + 0.5f);
	}
}
