// Stand-in for the cn.android_mobile framework: the debug log switch and log lines.
package cn.android_mobile.toolkit;

import android.util.Log;

public class Lg {

	public static boolean DEBUG = false;

	private static final String TAG = "Lg";

	public static void print(String msg) {
		if (DEBUG) {
			Log.d(TAG, msg);
		}
	}

	/** 记录对象的类名，fullName 为 true 时用完整类名。 */
	public static void println(Object obj, boolean fullName) {
		if (DEBUG) {
			Log.d(TAG, fullName ? obj.getClass().getName() : obj.getClass().getSimpleName());
		}
	}
}
