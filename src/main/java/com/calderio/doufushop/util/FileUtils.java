package com.calderio.doufushop.util;

import android.os.Environment;

import java.io.File;

/**
 * 本地文件目录
 */
public class FileUtils {

	/**
	 * Folder of the refund pictures taken by ApplyRefundActivity, ending in a separator.
	 */
	public static String SDPATH1 = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ File.separator + MyConstant.REFUND_GOOD_PIC + File.separator;

	/**
	 * The app's folder on external storage (e.g. the shared logo.png), ending in a separator;
	 * created if missing.
	 */
	public static String getRootDir() {
		String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + MyConstant.FILE_ROOT_DIR;
		File file = new File(dir);
		if (!file.exists()) {
			file.mkdirs();
		}
		return dir;
	}

	/**
	 * Deletes the refund pictures folder.
	 */
	public static void deleteDir() {
		deleteDir(SDPATH1);
	}

	/**
	 * Deletes the folder at path with everything in it.
	 */
	public static void deleteDir(String path) {
		delete(new File(path));
	}

	private static void delete(File file) {
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children) {
					delete(child);
				}
			}
		}
		file.delete();
	}
}
