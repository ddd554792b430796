/*
 * Converts dp to pixels with the density of the given resources, rounded to the nearest pixel.
 */
package com.calderio.doufushop.util;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * 尺寸换算
 */
public class DimenUtils {

	public static int dpToPx(int dp, Resources resources) {
		return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics()));
	}
}
