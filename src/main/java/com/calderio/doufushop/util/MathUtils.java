/*
 * Clamps an integer into a range; for example, adjust(15, 0, 10) gives max(0, 15) = 15, then
 * min(15, 10) = 10.
 */
package com.calderio.doufushop.util;

/**
 * 数学计算相关的辅助类
 */
public class MathUtils {
	public static int adjust(int num, int min, int max) {
		return Math.min(Math.max(min, num), max);
	}
}
