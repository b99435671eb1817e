// Stand-in for the cn.android_mobile framework: persistent key/value cache on SharedPreferences.
package cn.android_mobile.toolkit;

import android.content.Context;
import android.content.SharedPreferences;

public class CacheUtil {

	private static SharedPreferences sCachePref;

	private static SharedPreferences sForeverPref;

	/** 由 BasicApplication.onCreate 调用。 */
	public static void init(Context context) {
		sCachePref = context.getSharedPreferences("cache_util", Context.MODE_PRIVATE);
		sForeverPref = context.getSharedPreferences("cache_util_forever", Context.MODE_PRIVATE);
	}

	public static boolean getBoolean(String key) {
		return sCachePref.getBoolean(key, false);
	}

	public static void saveBoolean(String key, boolean value) {
		sCachePref.edit().putBoolean(key, value).commit();
	}

	public static Object getObject(String key) {
		return sCachePref.getString(key, null);
	}

	public static void saveObject(String key, Object value) {
		putCacheUtilString(sCachePref, key, value);
	}

	public static Object getForeverObject(String key) {
		return sForeverPref.getString(key, null);
	}

	public static void saveForeverObject(String key, Object value) {
		putCacheUtilString(sForeverPref, key, value);
	}

	private static void putCacheUtilString(SharedPreferences pref, String key, Object value) {
		if (value == null) {
			pref.edit().remove(key).commit();
		} else {
			pref.edit().putString(key, value.toString()).commit();
		}
	}
}
