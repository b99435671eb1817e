/*
 * Returns the external storage root path when it is mounted, otherwise the download cache
 * directory path.
 */
package com.solnerix.tools;

import android.os.Environment;

import java.io.File;

public class BitmapUtils {

	/**
	 * SD卡根目录；未挂载时用下载缓存目录
	 */
	public static String getSDPath() {
		File sdDir;
		if (FileUtil.hasSdcard()) {
			sdDir = Environment.getExternalStorageDirectory();//获取根目录
		} else {
			sdDir = Environment.getDownloadCacheDirectory();
		}
		return sdDir.toString();
	}
}
