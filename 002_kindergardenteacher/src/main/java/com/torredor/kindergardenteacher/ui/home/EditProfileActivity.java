/*
 * Lets the teacher edit phone, email, university and introduction, prefilled from the cached
 * profile in MyProfileModule each time the screen starts. On submit, the text is read and the
 * introduction length is checked. The fields, plus the school and teacher keys from LoginModule,
 * are sent through SetPersonService. A response whose issign is "true" sets RESULT_OK and closes
 * the screen.
 */
package com.torredor.kindergardenteacher.ui.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.android_mobile.core.enums.CacheType;
import cn.android_mobile.core.net.IBasicAsyncTask;
import cn.android_mobile.toolkit.Escape;

import com.torredor.kindergardenteacher.R;
import com.torredor.kindergardenteacher.network.module.LoginModule;
import com.torredor.kindergardenteacher.network.module.MyProfileModule;
import com.torredor.kindergardenteacher.network.service.request.SetPersonRequest;
import com.torredor.kindergardenteacher.network.service.response.SetPersonResponse;
import com.torredor.kindergardenteacher.network.service.service.SetPersonService;
import com.torredor.kindergardenteacher.ui.KTBaseActivity;

public class EditProfileActivity extends KTBaseActivity implements View.OnClickListener {

	/**
	 * Request code for starting this screen for a result; a successful submit reports RESULT_OK.
	 */
	public static final int REQUESTCODE = 1998;

	private EditText profilePhone, profileIntroduce, profileEmail, profileUniversty;
	private Button sureBtn;

	/**
	 * Snapshot of the fields taken by the latest submit, overwritten on every tap.
	 */
	private String phone, email, univ, intro;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_profile_edit);
		setTitle(getResources().getString(R.string.profile_edit_title));
	}

	@Override
	protected void initComp() {
		profilePhone = (EditText)findViewById(R.id.profile_edit_phone);
		profileIntroduce = (EditText)findViewById(R.id.profile_edit_introdution);
		profileEmail = (EditText)findViewById(R.id.profile_edit_email);
		profileUniversty = (EditText)findViewById(R.id.profile_edit_university);
		sureBtn = (Button)findViewById(R.id.btn_edit_submit);
		super.initComp();
	}

	@Override
	protected void initListener() {
		sureBtn.setOnClickListener(this);
		super.initListener();
	}

	@Override
	protected void onStart() {
		// Runs on every start, so returning to this screen refills the fields from the cache and
		// overwrites any unsent edits.
		uodateDefaultViews();
		super.onStart();
	}

	private void uodateDefaultViews(){
		profilePhone.setText(MyProfileModule.getInstanse().mProfileResponse.teacherphone);
		profileIntroduce.setText(MyProfileModule.getInstanse().mProfileResponse.teacherremark);
		profileEmail.setText(MyProfileModule.getInstanse().mProfileResponse.teacheremail);
		profileUniversty.setText(MyProfileModule.getInstanse().mProfileResponse.byschool);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_edit_submit:
			submitMyProfile();//提交修改
			break;

		default:
			break;
		}
	}

	/**
	 * 提交我的简介编辑
	 */
	private void submitMyProfile(){
		phone = profilePhone.getText().toString();
		email = profileEmail.getText().toString();
		univ = profileUniversty.getText().toString();
		intro = profileIntroduce.getText().toString();
		// Counts UTF-16 chars: 1000 passes, 1001 shows a toast and sends nothing.
		if (intro.length() > 1000) {
			toast("超过字数限制");
			return;
		}


		SetPersonRequest req = new SetPersonRequest();
		// Model is an inner class of SetPersonRequest, so it needs the enclosing req instance.
		SetPersonRequest.Model model = req.new Model();
		model.schoolkey = LoginModule.getInstanse().mLoginResponse.schoolkey;
		model.teacherkey = LoginModule.getInstanse().mLoginResponse.teacherkey;
		model.byschool =univ;
		model.teacheremail = email;
		model.teacherphone = phone;
		model.teacherremark = intro;
		// The edited values travel only inside info, as one escaped string; no other request field
		// is set here.
		req.info = Escape.escape(g.toJson(model));

        showProgress();
		async(new IBasicAsyncTask() {

			@Override
			public void callback(Object resultObject) {
				// Closed before branching, so the progress also goes away on failure.
				cancelProgress();
				// A null result closes the progress but shows no message and keeps the screen
				// open.
				if(resultObject == null){
					//提交数据失败！
				} else {
					SetPersonResponse response = (SetPersonResponse)resultObject;
					// A null or any non-"true" issign counts as failure and leaves the screen open
					// for another try.
					if("true".equals(response.issign)){
						toast("设置成功");
						setResult(Activity.RESULT_OK);
						popActivity();
					} else {
						toast("设置失败");
					}
				}
			}
		}, req, new SetPersonService(), CacheType.DEFAULT_NET);
	}

}
