package com.calderio.doufushop.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 封装，文件名为 MyConstant.sharename
 */
public class MySharePreferece {

	private static MySharePreferece instence;
	private SharedPreferences sp;

	private MySharePreferece() {
	}

	/**
	 * The preferences are looked up again from the given context on every call.
	 */
	public static synchronized MySharePreferece getInstence(Context context) {
		if (instence == null) {
			instence = new MySharePreferece();
		}
		instence.sp = context.getSharedPreferences(MyConstant.sharename, Context.MODE_PRIVATE);
		return instence;
	}

	public void saveString(String key, String value) {
		sp.edit().putString(key, value).commit();
	}

	/**
	 * null when nothing was saved under key.
	 */
	public String getString(String key) {
		return sp.getString(key, null);
	}

	public void saveBoolean(String key, boolean value) {
		sp.edit().putBoolean(key, value).commit();
	}

	/**
	 * false when nothing was saved under key.
	 */
	public boolean getBoolean(String key) {
		return sp.getBoolean(key, false);
	}
}
