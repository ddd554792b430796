package com.calderio.doufushop.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间格式化。服务器的时间都是毫秒数的字符串。
 */
public class DateUtils {

	private static final String FULL = "yyyy-MM-dd HH:mm:ss";

	/**
	 * The current time as yyyyMMddHHmmssSSS; saved once as the app_mark key of this install.
	 */
	public static String getCurrentFormateTime() {
		return format(new Date(), "yyyyMMddHHmmssSSS");
	}

	/**
	 * Milliseconds text to yyyy-MM-dd HH:mm:ss; "" for null or non-numeric text.
	 */
	public static String getFormateTimeOfDateStr(String millis) {
		return formatMillis(millis, FULL);
	}

	/**
	 * Milliseconds text to yyyy-MM-dd HH:mm; "" for null or non-numeric text.
	 */
	public static String getFormateTimeOfDate(String millis) {
		return formatMillis(millis, "yyyy-MM-dd HH:mm");
	}

	/**
	 * Milliseconds text to a Chinese date, e.g. 2017年05月01日; "" for null or non-numeric text.
	 */
	public static String getTimeToC(String millis) {
		return formatMillis(millis, "yyyy年MM月dd日");
	}

	/**
	 * Milliseconds to yyyy-MM-dd.
	 */
	public static String transferLongToDate(Long millis) {
		return format(new Date(millis), "yyyy-MM-dd");
	}

	/**
	 * Seconds to "d天h小时m分s秒", e.g. 93784 gives "1天2小时3分4秒".
	 */
	public static String formatSecond(long seconds) {
		long days = seconds / (60 * 60 * 24);
		long hours = seconds % (60 * 60 * 24) / (60 * 60);
		long minutes = seconds % (60 * 60) / 60;
		long secs = seconds % 60;
		return days + "天" + hours + "小时" + minutes + "分" + secs + "秒";
	}

	/**
	 * Time from startTime to endTime, both in the getFormateTimeOfDateStr format. A negative span
	 * counts as 0; null when either time cannot be parsed.
	 */
	public static DiffTime getDiffFrowTwoTime(String startTime, String endTime) {
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(FULL, Locale.CHINA);
			long diff = sdf.parse(endTime).getTime() - sdf.parse(startTime).getTime();
			return new DiffTime(Math.max(0, diff / 1000));
		} catch (ParseException e) {
			return null;
		} catch (NullPointerException e) {
			return null;
		}
	}

	private static String formatMillis(String millis, String pattern) {
		if (millis == null) {
			return "";
		}
		try {
			return format(new Date(Long.parseLong(millis.trim())), pattern);
		} catch (NumberFormatException e) {
			return "";
		}
	}

	private static String format(Date date, String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	/**
	 * A span split into days, hours, minutes and seconds.
	 */
	public static class DiffTime {
		private long days;
		private long hours;
		private long minutes;
		private long seconds;

		public DiffTime(long totalSeconds) {
			days = totalSeconds / (60 * 60 * 24);
			hours = totalSeconds % (60 * 60 * 24) / (60 * 60);
			minutes = totalSeconds % (60 * 60) / 60;
			seconds = totalSeconds % 60;
		}

		public long getDays() {
			return days;
		}

		public long getHours() {
			return hours;
		}

		public long getMinutes() {
			return minutes;
		}

		public long getSeconds() {
			return seconds;
		}
	}
}
