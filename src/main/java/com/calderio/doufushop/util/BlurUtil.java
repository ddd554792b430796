package com.calderio.doufushop.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * 截屏与模糊，用作分享弹窗的背景
 */
public class BlurUtil {

	/**
	 * Draws the activity's window into a bitmap.
	 */
	public static Bitmap getScreenShot(Activity activity) {
		View view = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/**
	 * A blurred copy of bitmap: scaled down 8 times, then box-blurred with the given radius (at
	 * most 25) on the small copy. It is drawn stretched as a background, which smooths it further.
	 */
	public static Bitmap blur(Bitmap bitmap, float radius, Context context) {
		int w = Math.max(1, bitmap.getWidth() / 8);
		int h = Math.max(1, bitmap.getHeight() / 8);
		Bitmap small = Bitmap.createScaledBitmap(bitmap, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
		int r = Math.max(1, Math.min(25, Math.round(radius)) / 8 + 1);
		int[] pixels = new int[w * h];
		small.getPixels(pixels, 0, w, 0, 0, w, h);
		int[] temp = new int[w * h];
		boxPass(pixels, temp, w, h, r, true);
		boxPass(temp, pixels, w, h, r, false);
		small.setPixels(pixels, 0, w, 0, 0, w, h);
		return small;
	}

	/**
	 * One box-average pass along rows (horizontal) or columns.
	 */
	private static void boxPass(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int a = 0, red = 0, g = 0, b = 0, n = 0;
				for (int k = -r; k <= r; k++) {
					int xx = horizontal ? x + k : x;
					int yy = horizontal ? y : y + k;
					if (xx < 0 || yy < 0 || xx >= w || yy >= h) {
						continue;
					}
					int c = in[yy * w + xx];
					a += (c >>> 24) & 0xff;
					red += (c >> 16) & 0xff;
					g += (c >> 8) & 0xff;
					b += c & 0xff;
					n++;
				}
				out[y * w + x] = ((a / n) << 24) | ((red / n) << 16) | ((g / n) << 8) | (b / n);
			}
		}
	}
}
