package com.calderio.doufushop.util;

import android.content.Context;

import com.calderio.doufushop.activity.BaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 接口返回内容的本地存取：每个接口路径一个文本文件，放在应用外部存储的 files/httplog 目录下
 * （没有外部存储时放在内部 files 目录）。SystemConfig.LOGSAVE_SDCARD 时保存，READ_SDCARD 时读取。
 */
public class SDcardLogUtil {

	private static final String DIR = "httplog";

	/**
	 * The content last saved under key, or "" when nothing was saved.
	 */
	public static String readLog(String key) {
		File file = logFile(key);
		if (!file.exists()) {
			return "";
		}
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			return out.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		} finally {
			close(in);
		}
	}

	/**
	 * Saves content under key, replacing what was there.
	 */
	public static void saveLog(String content, String key) {
		File file = logFile(key);
		OutputStream out = null;
		try {
			out = new FileOutputStream(file);
			out.write(content.getBytes("UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			close(out);
		}
	}

	/**
	 * key is a request path such as "ucenter/login"; it becomes the file ucenter_login.txt.
	 */
	private static File logFile(String key) {
		Context context = BaseApplication.getContext();
		File dir = context.getExternalFilesDir(DIR);
		if (dir == null) {
			dir = new File(context.getFilesDir(), DIR);
		}
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return new File(dir, key.trim().replace('/', '_') + ".txt");
	}

	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException ignored) {
			}
		}
	}
}
