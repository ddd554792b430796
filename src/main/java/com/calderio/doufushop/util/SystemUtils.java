/*
 * Two static helpers: one returns the LocalBroadcastManager for a context, the other renders a
 * Double with exactly two decimals, e.g. 5.0 as "5.00".
 */
package com.calderio.doufushop.util;

import android.content.Context;
import android.support.v4.content.LocalBroadcastManager;

import java.text.DecimalFormat;

/**
 * 系统相关工具
 */
public class SystemUtils {

	public static LocalBroadcastManager getLocalBroadcastManager(Context context) {
		return LocalBroadcastManager.getInstance(context);
	}

	/**
	 * Two decimals, e.g. 19.9 gives "19.90".
	 */
	public static String decimalFormat(Double value) {
		return new DecimalFormat("0.00").format(value);
	}
}
