/*
 * Shows the installed version and asks the server whether a newer one exists. initData writes the
 * local versionName into a label. Tapping the check text sends an escaped JSON request with that
 * version and fixed type fields, and the callback passes the response to showCheckResult. That
 * method shows a dialog held in checkResultDialog, which onDestroy dismisses if it is still open.
 */
package com.torredor.kindergardenteacher.ui.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.android_mobile.core.enums.CacheType;
import cn.android_mobile.core.net.IBasicAsyncTask;
import cn.android_mobile.toolkit.Escape;

import com.torredor.kindergardenteacher.R;
import com.torredor.kindergardenteacher.network.service.request.CheckVesionRequest;
import com.torredor.kindergardenteacher.network.service.response.CheckVesionResponse;
import com.torredor.kindergardenteacher.network.service.service.CheckVesionService;
import com.torredor.kindergardenteacher.ui.KTBaseActivity;

/**
 * 检查版本更新
 */
public class UpdateAppActivity extends KTBaseActivity {

	private TextView appVersionText;
	private TextView updateVersionText;
	/**
	 * The last dialog shown by showCheckResult, kept so onDestroy can close it.
	 */
	private AlertDialog checkResultDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_app);
		customMyTitle();
	}

	private void customMyTitle() {
		setTitle(getResources().getString(
				R.string.settings_item_update));
	}

	@Override
	protected void initComp() {
		appVersionText = (TextView) findViewById(R.id.app_version);
		updateVersionText = (TextView) findViewById(R.id.check_new_version);
		super.initComp();
	}

	@Override
	protected void initListener() {
		updateVersionText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 检测版本更新
				checkAppVersion();
			}

		});
		super.initListener();

	}

	@Override
	protected void initData() {
		// versionName comes from the installed package. For example, "1.2" is shown as the prefix
		// label followed by 1.2.
		String version = getPackageInfo().versionName;
		version = "当前版本号：" + version;
		appVersionText.setText(version);
		super.initData();
	}

	private void checkAppVersion() {
		CheckVesionRequest req = new CheckVesionRequest();
		CheckVesionRequest.Model model = req.new Model();
		// Only versionno varies between calls; apptype stays 1 and versionflg stays 0.
		model.apptype = 1;
		model.versionflg = 0;
		model.versionno = getPackageInfo().versionName;
		req.info = Escape.escape(g.toJson(model));
		showProgress();
		async(new IBasicAsyncTask() {
			@Override
			public void callback(Object result) {
				cancelProgress();
				// A null result stops once the progress indicator is hidden, so neither a dialog
				// nor a toast appears.
				if (result == null)
					return;
				showCheckResult(result);
			}
		}, req, new CheckVesionService(), CacheType.DEFAULT_NET);
	}

	@Override
	protected void onDestroy() {
		// An open dialog is dismissed before the activity is torn down, so it does not outlive its
		// window.
		dismisDilaog();
		super.onDestroy();
	}

	private void dismisDilaog() {
		if (checkResultDialog != null && checkResultDialog.isShowing()) {
			checkResultDialog.dismiss();
			// The reference is cleared only when the dialog was still showing.
			checkResultDialog = null;
		}
	}

	/**
	 * 显示检查版本的结果
	 */
	protected void showCheckResult(Object result) {

		final CheckVesionResponse resp = (CheckVesionResponse) result;

		// flg is a string, and only "true" in any case counts as a successful check. Any other
		// value, null included, shows the check_version_result1 toast.
		if (Boolean.valueOf(resp.flg)) {
			// When updateflg is "0", the dialog has only the update button and cannot be cancelled
			// with back. Any other value, null included, adds an ignore button and allows
			// cancelling.
			if ("0".equals(resp.updateflg)) {
				checkResultDialog = new AlertDialog.Builder(this)
						.setTitle(
								getResources().getString(
										R.string.check_version_result2))
						.setMessage(resp.remark)
						.setPositiveButton(
								getResources().getString(
										R.string.check_version_update),
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// The browser opens only when vpath is non-empty.
										// Otherwise the button just closes the dialog, as
										// AlertDialog buttons do by default.
										if (!isEmpty(resp.vpath)) {
											startWebBrowser(resp.vpath);
										}
									}

								}).setCancelable(false).show();

			} else {

				checkResultDialog = new AlertDialog.Builder(this)
						.setTitle(
								getResources().getString(
										R.string.check_version_result2))
						.setMessage(resp.remark)
						.setPositiveButton(
								getResources().getString(
										R.string.check_version_update),
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// Same handling of vpath as in the non-cancellable dialog
										// above.
										if (!isEmpty(resp.vpath)) {
											startWebBrowser(resp.vpath);
										}
									}

								})
						.setNegativeButton(
								getResources().getString(
										R.string.check_version_ingore),
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// Ignoring only closes the dialog; no follow-up check is
										// scheduled.
										dialog.dismiss();
									}

								}).setCancelable(true).show();
			}
		} else {
			toast(getResources().getString(R.string.check_version_result1));
		}
	}

}
