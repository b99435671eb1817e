// Stand-in for the cn.android_mobile framework: the application base (activity stack, preferences, cache, image loader).
package cn.android_mobile.core;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import cn.android_mobile.toolkit.CacheUtil;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.Stack;

public class BasicApplication extends Application {

	/** 已创建且未销毁的 Activity */
	public static Stack<Activity> activityStack = new Stack<Activity>();

	public static SharedPreferences mPref;

	@Override
	public void onCreate() {
		super.onCreate();
		mPref = PreferenceManager.getDefaultSharedPreferences(this);
		CacheUtil.init(this);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}
}
