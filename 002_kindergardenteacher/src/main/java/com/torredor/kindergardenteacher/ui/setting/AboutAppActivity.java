/*
 * Shows the app's about text. Once the base activity runs its setup hooks, initData starts a
 * network fetch, and the callback renders the returned HTML in the web view. The view lookup in
 * initComp must already have run when the response arrives, since the callback writes into
 * mWebView.
 */
package com.torredor.kindergardenteacher.ui.setting;

import android.os.Bundle;
import android.webkit.WebView;

import cn.android_mobile.core.enums.CacheType;
import cn.android_mobile.core.net.IBasicAsyncTask;

import com.torredor.kindergardenteacher.R;
import com.torredor.kindergardenteacher.network.service.request.GetSetingGYAppRequest;
import com.torredor.kindergardenteacher.network.service.response.GetSetingGYAppResponse;
import com.torredor.kindergardenteacher.network.service.service.GetSetingGYAppService;
import com.torredor.kindergardenteacher.ui.KTBaseActivity;

/**
 * 关于应用
 */
public class AboutAppActivity extends KTBaseActivity {

	WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_app);
		customMyTitle();
	}

	/**
	 * Puts a back icon in the left slot of the title bar only, and names the screen with the about
	 * label.
	 */
	private void customMyTitle() {
		// 自定义带返回按钮的Title
		navigationBar.setLeftIcon(getResources().getDrawable(
				R.drawable.activity_title_back_btn_new), null, null, null);
		setTitle(getResources().getString(R.string.settings_item_about));
	}

	@Override
	protected void initComp() {
		mWebView = (WebView) findViewById(R.id.about_app_webview);
		super.initComp();
	}

	@Override
	protected void initData() {
		fetchData();
		super.initData();
	}

	private void fetchData() {
		GetSetingGYAppRequest req = new GetSetingGYAppRequest();
		showProgress();
		async(new IBasicAsyncTask() {
			@Override
			public void callback(Object result) {
				cancelProgress();
				// A null result leaves the page blank; the progress indicator has already been
				// dismissed above.
				if (result == null)
					return;
				// A null base URL loads the text as standalone HTML decoded as UTF-8, with no
				// history URL.
				mWebView.loadDataWithBaseURL(null,
                        ((GetSetingGYAppResponse) result).apptext, "text/html",
						"utf-8", null);
			}
		}, req, new GetSetingGYAppService(), CacheType.DEFAULT_NET);
	}
}
