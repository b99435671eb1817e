/*
 * Lets the logged-in teacher change their password. Tapping the confirm button reads all three
 * fields. The form is rejected if any field is empty or the two new entries differ. Otherwise the
 * old and new passwords go to the server with the school and teacher keys as an escaped JSON
 * request. The numeric response flag picks the toast, and only success closes the screen.
 */
package com.torredor.kindergardenteacher.ui.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.android_mobile.core.enums.CacheType;
import cn.android_mobile.core.net.IBasicAsyncTask;
import cn.android_mobile.toolkit.Escape;

import com.torredor.kindergardenteacher.R;
import com.torredor.kindergardenteacher.network.module.LoginModule;
import com.torredor.kindergardenteacher.network.service.request.SetPasswordRequest;
import com.torredor.kindergardenteacher.network.service.response.SetPasswordResponse;
import com.torredor.kindergardenteacher.network.service.service.SetPasswordService;
import com.torredor.kindergardenteacher.ui.KTBaseActivity;

/**
 * 修改密码
 */
public class SettingModifyPasswordActivity extends KTBaseActivity {

	Button sureBtn;

	EditText oldPasword;
	ImageView oldPaswordDel;
	EditText newPasword;
	ImageView newPaswordDel;
	EditText newPaswordRepeat;
	ImageView newPaswordRepeatDel;

	private String oldPasswd;
	private String newPasswd;
	private String repeatPasswd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_password);
		setTitle(getResources().getString(
				R.string.settings_item_modify_password));
	}

	@Override
	protected void initComp() {
		sureBtn = (Button) findViewById(R.id.btn_sure_modify);
		oldPasword = (EditText) findViewById(R.id.old_password_edt);
		newPasword = (EditText) findViewById(R.id.new_passowrd_edt);
		newPaswordRepeat = (EditText) findViewById(R.id.new_passowrd_repeat_edt);
		oldPaswordDel = (ImageView) findViewById(R.id.old_password_edt_del);
		newPaswordDel = (ImageView) findViewById(R.id.new_passowrd_edt_del);
		newPaswordRepeatDel = (ImageView) findViewById(R.id.new_passowrd_repeat_edt_del);
		// Each field is wired to its own delete icon through the base-class helper, using the same
		// flag for all three.
		setEditViewClearButton(oldPasword, oldPaswordDel, true);
		setEditViewClearButton(newPasword, newPaswordDel, true);
		setEditViewClearButton(newPaswordRepeat, newPaswordRepeatDel, true);
		super.initComp();
	}

	@Override
	protected void initListener() {
		// sureBtn is assigned in initComp, so that hook must have run before this listener is set.
		sureBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				modifyPassword();
			}
		});
		super.initListener();
	}

	private void modifyPassword() {
		oldPasswd = oldPasword.getText().toString();
		newPasswd = newPasword.getText().toString();
		repeatPasswd = newPaswordRepeat.getText().toString();
		// Emptiness is checked first, so the mismatch branch only sees three non-empty strings.
		// For example, new "abc" with repeat "abd" passes here and fails the next check.
		if (TextUtils.isEmpty(oldPasswd) || TextUtils.isEmpty(newPasswd)
				|| TextUtils.isEmpty(repeatPasswd)) {
			toast(getResources().getString(R.string.modify_password_error2));
		} else if (newPasswd != null & !newPasswd.equals(repeatPasswd)) {
			toast(getResources().getString(R.string.modify_password_error1));
		} else {
			SetPasswordRequest req = new SetPasswordRequest();
			SetPasswordRequest.Model model = req.new Model();
			// The keys come from the cached login response, so a login must have filled it before
			// this screen sends anything.
			model.schoolkey = LoginModule.getInstanse().mLoginResponse.schoolkey;
			model.teacherkey = LoginModule.getInstanse().mLoginResponse.teacherkey;
			model.oldpassword = oldPasswd;
			model.newpassword = newPasswd;
			// The model is serialised with the shared g instance and escaped before it is placed
			// in the request's info field.
			req.info = Escape.escape(g.toJson(model));
			showProgress();
			async(new IBasicAsyncTask() {
				@Override
				public void callback(Object result) {
					cancelProgress();
					if (result == null)
						return;
					SetPasswordResponse resp = (SetPasswordResponse) result;
					// flg is parsed as an integer in each branch. A value of 0 means success and
					// closes the screen. A value of 2 shows a failure toast, and 3 shows a
					// wrong-old-password toast. Any other number shows nothing and leaves the
					// screen open. A null or non-numeric flg makes Integer.valueOf throw
					// NumberFormatException.
					if (Integer.valueOf(resp.flg) == 0) {
						toast("修改成功");
						popActivity();
					} else if (Integer.valueOf(resp.flg) == 2) {
						toast("修改失败");
					} else if (Integer.valueOf(resp.flg) == 3) { 
						toast("旧密码错误");
					}
				}
			}, req, new SetPasswordService(), CacheType.DEFAULT_NET);
		}
	}

	@Override
	protected void initData() {
		super.initData();
	}

}
