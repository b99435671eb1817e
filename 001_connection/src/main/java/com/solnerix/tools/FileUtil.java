/*
 * Reports whether external storage is mounted; a read-only mount has a different state and counts
 * as not mounted.
 */
package com.solnerix.tools;

import android.os.Environment;

public class FileUtil {

	/**
	 * SD卡是否已挂载
	 */
	public static boolean hasSdcard() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
}
