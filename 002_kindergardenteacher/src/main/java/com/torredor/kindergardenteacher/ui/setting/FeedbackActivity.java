/*
 * Collects free-text feedback from the teacher and posts it to the server. A button tap reads the
 * text box and checks that it is non-empty and at most TEXT_LIMIT characters. It then builds a
 * request from the logged-in school and teacher keys, serialises it to JSON, escapes it and sends
 * it asynchronously. The callback closes the screen only on success.
 */
package com.torredor.kindergardenteacher.ui.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.android_mobile.core.enums.CacheType;
import cn.android_mobile.core.net.IBasicAsyncTask;
import cn.android_mobile.toolkit.Escape;

import com.torredor.kindergardenteacher.R;
import com.torredor.kindergardenteacher.network.module.LoginModule;
import com.torredor.kindergardenteacher.network.service.request.UpopinionRequest;
import com.torredor.kindergardenteacher.network.service.response.UpopinionResponse;
import com.torredor.kindergardenteacher.network.service.service.UpopinionService;
import com.torredor.kindergardenteacher.ui.KTBaseActivity;

/**
 * 意见反馈
 */
public class FeedbackActivity extends KTBaseActivity implements View.OnClickListener {

	private EditText mEditText;
	private Button btn;
	/**
	 * Input of 201 characters is rejected with a toast, while 200 is sent.
	 */
	public static final int TEXT_LIMIT = 200;
	private String myContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		setTitle(getResources().getString(R.string.settings_item_feedback));
	}

	@Override
	protected void initComp() {
		mEditText = (EditText) findViewById(R.id.feedback_content);
		btn = (Button) findViewById(R.id.btn_feedback);
		super.initComp();
	}

	@Override
	protected void initListener() {
		// btn is looked up in initComp, so that hook has to run before this one.
		btn.setOnClickListener(this);
		super.initListener();
	}

	@Override
	protected void initData() {
		super.initData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_feedback:
			feedbackToNet();
			break;
		}
	}

	private void feedbackToNet() {
		myContent = mEditText.getText().toString();
		if (TextUtils.isEmpty(myContent)) {
			toast("请输入内容");
		} else if (myContent.length() > TEXT_LIMIT) {
			toast("超过字数限制");
		} else {
			UpopinionRequest req = new UpopinionRequest();
			UpopinionRequest.Model model = req.new Model();
			// Both keys come from the cached login response, which must be non-null here or this
			// line throws.
			model.schoolkey = LoginModule.getInstanse().mLoginResponse.schoolkey;
			model.fbperson = LoginModule.getInstanse().mLoginResponse.teacherkey;
			// Every request from this screen sends flg as 2.
			model.flg = 2;
			model.opiniontext = myContent;
			// The shared g instance turns the model into JSON, which is escaped and carried in the
			// request's single info field.
			req.info = Escape.escape(g.toJson(model));
			showProgress();
			async(new IBasicAsyncTask() {
				@Override
				public void callback(Object result) {
					cancelProgress();
					if (result == null)
						return;
					UpopinionResponse resp = (UpopinionResponse) result;
					// issign is a string, and Boolean.valueOf is true only for "true" in any case.
					// Any other value, null included, shows the failure toast and keeps the screen
					// open.
					if (Boolean.valueOf(resp.issign)) {
						toast("反馈成功");
						popActivity();
					} else {
						toast("反馈失败");
					}
				}
			}, req, new UpopinionService(), CacheType.DEFAULT_NET);
		}
	}

}
