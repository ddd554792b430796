package com.calderio.doufushop.util;

import android.animation.ValueAnimator;
import android.widget.TextView;

import java.math.BigDecimal;

/**
 * 小数位处理
 */
public class DecimalUtil {

	/**
	 * Rounds a number string half up to num decimals, e.g. ("12.345", 2) gives "12.35" and
	 * ("30.00", 0) gives "30". Text that is not a number is returned as it is (null gives "").
	 */
	public static String savePoint(String value, int num) {
		if (value == null) {
			return "";
		}
		try {
			return new BigDecimal(value.trim()).setScale(num, BigDecimal.ROUND_HALF_UP).toPlainString();
		} catch (NumberFormatException e) {
			return value;
		}
	}

	/**
	 * Counts the text of textView up from start to end over duration ms, shown with num decimals.
	 */
	public static void autoIncrement(final TextView textView, float start, float end, int duration, final int num) {
		ValueAnimator animator = ValueAnimator.ofFloat(start, end);
		animator.setDuration(duration);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				textView.setText(savePoint(Float.toString((Float) animation.getAnimatedValue()), num));
			}
		});
		animator.start();
	}
}
