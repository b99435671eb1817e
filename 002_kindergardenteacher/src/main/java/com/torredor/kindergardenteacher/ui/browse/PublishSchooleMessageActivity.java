/*
 * Lets a teacher publish a school notice: the title and content fields are checked, then sent with
 * the logged-in school and teacher keys as an async request. A tap on the publish button runs
 * publishSchooleMessage, and a successful reply closes the screen.
 */
package com.torredor.kindergardenteacher.ui.browse;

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
import com.torredor.kindergardenteacher.network.service.request.ReleaseSchoolMessageRequest;
import com.torredor.kindergardenteacher.network.service.response.ReleaseSchoolMessageResponse;
import com.torredor.kindergardenteacher.network.service.service.ReleaseSchoolMessageService;
import com.torredor.kindergardenteacher.ui.KTBaseActivity;

public class PublishSchooleMessageActivity extends KTBaseActivity implements
		View.OnClickListener {
	private Button btn;
	private EditText mContentEditText;
	private EditText mTitleEditText;
	private String myContent;
	private String myTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish_schoole_message);
		setTitle("发布园务通知");
		
	}

	@Override
	protected void initComp() {
		mContentEditText = (EditText) findViewById(R.id.publish_notify_content);
		mTitleEditText = (EditText) findViewById(R.id.publish_notify_title);
		// btn must be found here, since initListener sets its click listener.
		btn=(Button) findViewById(R.id.btn_publish_notify);
		super.initComp();
	}

	@Override
	protected void initListener() {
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
		case R.id.btn_publish_notify:
			publishSchooleMessage();
			break;
		default:
			break;
		}

	}

	private void publishSchooleMessage() {
		myContent=mContentEditText.getText().toString();
		myTitle=mTitleEditText.getText().toString();
		// Both fields must be non-empty; only the title has a length limit, e.g. a 51-character
		// title is refused while content of any length passes.
		if (TextUtils.isEmpty(myTitle) || TextUtils.isEmpty(myContent)) {
			toast("请输入标题和内容");
		}else if (!TextUtils.isEmpty(myTitle) && myTitle.length()>50) {
			toast("超过字数限制");
		}else {
			final ReleaseSchoolMessageRequest req=new ReleaseSchoolMessageRequest();
			ReleaseSchoolMessageRequest.Model model=req.new Model();
			// Both keys come from the current login response, not from the screen.
			model.schoolkey=LoginModule.getInstanse().mLoginResponse.schoolkey;
			model.teacherkey=LoginModule.getInstanse().mLoginResponse.teacherkey;
			model.ywtztitle=myTitle;
			model.ywtztext=myContent;
			// The model is turned into JSON by g, escaped, and sent as the request's info string.
			req.info=Escape.escape(g.toJson(model));
			showProgress();
			async(new IBasicAsyncTask() {
				
				@Override
				public void callback(Object result) {
					cancelProgress();
					// A null result only closes the progress dialog and leaves the form as it is.
					if (result != null) {
						ReleaseSchoolMessageResponse res=(ReleaseSchoolMessageResponse)result;
						// Only an issign of "true", in any case, counts as success; success closes
						// the screen, and any other value shows a failure toast and keeps it open.
						if(Boolean.valueOf(res.issign)){
							toast("发布成功");
							popActivity();
						} else {
							toast("发布失败");
						}
					}
				}
			}, req, new ReleaseSchoolMessageService(), CacheType.DEFAULT_NET);
		}
	}
}
