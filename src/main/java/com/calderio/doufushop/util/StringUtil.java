package com.calderio.doufushop.util;

import java.util.Collection;
import java.util.Map;

/**
 * 字符串判空工具
 */
public class StringUtil {

	/**
	 * true for null or "" (no trimming: callers trim their input themselves).
	 */
	public static boolean isNull(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * true for null, an empty String, an empty Collection or an empty Map.
	 */
	public static boolean isNullOrEmpty(Object obj) {
		if (obj == null) {
			return true;
		}
		if (obj instanceof String) {
			return ((String) obj).length() == 0;
		}
		if (obj instanceof Collection) {
			return ((Collection) obj).isEmpty();
		}
		if (obj instanceof Map) {
			return ((Map) obj).isEmpty();
		}
		return false;
	}
}
