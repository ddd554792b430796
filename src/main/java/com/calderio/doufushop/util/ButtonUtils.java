package com.calderio.doufushop.util;

/**
 * 防止按钮重复点击
 */
public class ButtonUtils {

	private static final long DIFF = 1000;
	private static long lastClickTime = 0;
	private static int lastButtonId = -1;

	/**
	 * true if the same button was clicked less than a second ago.
	 */
	public static boolean isFastDoubleClick(int buttonId) {
		long time = System.currentTimeMillis();
		if (lastButtonId == buttonId && lastClickTime > 0 && time - lastClickTime < DIFF) {
			return true;
		}
		lastClickTime = time;
		lastButtonId = buttonId;
		return false;
	}
}
