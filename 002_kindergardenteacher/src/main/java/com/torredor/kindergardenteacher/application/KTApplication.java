/*
 * Application subclass that holds app-wide state: a login flag and a DeclareBean that is created
 * on first use and never handed out as null. At startup it installs a CrashHandler only outside
 * debug mode. It also defines the key names for the stored user id, password, user name and zan
 * ids. Its other lifecycle overrides only call super.
 */
package com.torredor.kindergardenteacher.application;

import android.content.res.Configuration;

import cn.android_mobile.core.BasicApplication;
import cn.android_mobile.core.CrashHandler;
import cn.android_mobile.toolkit.Lg;

import com.solnerix.connection.DeclareBean;

public class KTApplication extends BasicApplication {
	private boolean mLogin = false;

	public boolean isLogin() {
		return mLogin;
	}

	public void setLogin(boolean login) {
		this.mLogin = login;
	}

	public static final String TAG = "PateoMobileApplication";

	public static final String KEY_USER_ID = "key_user_id";
	public static final String KEY_PASSWORD = "key_password";
	public static final String KEY_USRE_NAME = "key_user_name";
	public static final String KEY_ZAN_IDS = "key_zan_ids";

	private CrashHandler mCrashHandler = null;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// The handler is created only when Lg.DEBUG is false; in debug runs mCrashHandler stays
		// null.
		if (!Lg.DEBUG) {
			mCrashHandler = CrashHandler.getInstance();
			mCrashHandler.init(getApplicationContext());
		}
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}
	
	private DeclareBean declareBean;
	
	public DeclareBean getDeclareBean() {
		if(declareBean == null)
			declareBean = new DeclareBean();
		return declareBean;
	}
	
	public void setDeclareBean(DeclareBean bean) {
		// A null argument becomes a fresh DeclareBean, so getDeclareBean never returns null.
		declareBean = bean != null ? bean : new DeclareBean();
	}
}
