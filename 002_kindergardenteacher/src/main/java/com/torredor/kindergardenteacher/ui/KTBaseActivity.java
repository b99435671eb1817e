/*
 * Shared base for the app's screens, built on the library BaseActivity. Each setContentView call
 * restyles the navigation bar, and initListener makes its left button pop the activity. It also
 * holds string helpers for durations, ID numbers, dates and masked phone numbers, and it opens
 * media through ACTION_VIEW intents. validationUser clears the global activity stack and opens
 * LoginActivity when the server reports a code for a login from elsewhere. showPop builds a bottom
 * dialog kept in mPopDialog, and its buttons route by type to photo or video actions.
 */
package com.torredor.kindergardenteacher.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import cn.android_mobile.core.BasicApplication;
import cn.android_mobile.core.base.BaseActivity;
import cn.android_mobile.core.net.IBasicAsyncTask;
import cn.android_mobile.core.net.http.ServiceRequest;
import cn.android_mobile.toolkit.CacheUtil;
import cn.android_mobile.toolkit.Lg;

import com.torredor.kindergardenteacher.R;
import com.torredor.kindergardenteacher.ui.account.LoginActivity;
import com.torredor.kindergardenteacher.ui.browse.MediaItem;
import com.torredor.kindergardenteacher.ui.browse.VideoPlayActivity;

import java.util.regex.Pattern;

public class KTBaseActivity extends BaseActivity {

	/**
	 * Accepts exactly 15 digits, exactly 18 digits, or 17 digits followed by a digit, X or x; the
	 * whole string must match.
	 */
	public static Pattern IDENTITY_NUMB_PATTERN = Pattern
			.compile("^(^\\d{15}$|^\\d{18}$|^\\d{17}(\\d|X|x))$");

	public static final String USER_PASSWORD = "user_pwd";

	public static final String PHONE_NUM = "phone_num";

	/**
	 * Cache key for the custom-skin flag, read by isSystemSkin here and in KTBaseFragment.
	 */
	protected static final String SKIN_ISCUSTOM = "skin_iscustom";

	protected static final String SKIN_ISCUSTOM_NUM = "skin_iscustom_sum";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	/**
	 * Turns a duration such as "1小时5分30秒" into "HH:MM:SS", and any of the three parts may be
	 * absent. For that input h is the text before 小时 (1), m is the text between 小时 and 分 (5) and s
	 * is the text between 分 and 秒 (30), giving "01:05:30". A part with non-digits makes
	 * Integer.valueOf throw NumberFormatException.
	 */
	protected String TravelTimeFormat(String time) {
		int h = -1, m = -1, s = -1;
		String timeVale = "";
		if (isEmpty(time)) {
			timeVale = "00:00:00";
		} else {
			// 小时 is two characters, so the minutes or seconds slice starts at its index plus 2,
			// while the one-character 分 needs only plus 1.
			if (time.contains("小时")) {
				h = Integer.valueOf(time.substring(0, time.indexOf("小时")));
				if (time.contains("分")) {
					m = Integer.valueOf(time.substring(
							time.indexOf("小时") + 2, time.indexOf("分")));
					if (time.contains("秒"))
						s = Integer.valueOf(time.substring(
								time.indexOf("分") + 1, time.indexOf("秒")));
				} else {
					if (time.contains("秒"))
						s = Integer.valueOf(time.substring(
								time.indexOf("小时") + 2, time.indexOf("秒")));
				}
			} else {
				if (time.contains("分")) {
					m = Integer.valueOf(time.substring(0, time.indexOf("分")));
					if (time.contains("秒"))
						s = Integer.valueOf(time.substring(
								time.indexOf("分") + 1, time.indexOf("秒")));
				} else {
					if (time.contains("秒"))
						s = Integer.valueOf(time.substring(0, time.indexOf("秒")));
				}
			}

			// A missing part keeps -1, so missing and zero both print "00"; values from 1 to 9 get
			// a leading zero, and larger values print as they are.
			if (h > 0) {
				if (h > 9) {
					timeVale = String.valueOf(h) + ":";
				} else
					timeVale = "0" + h + ":";
			} else {
				timeVale = "00" + ":";
			}
			if (m > 0) {
				if (m > 9) {
					timeVale += String.valueOf(m) + ":";
				} else
					timeVale += "0" + String.valueOf(m) + ":";
			} else {
				timeVale += "00" + ":";
			}
			if (s > 0) {
				if (s > 9)
					timeVale += String.valueOf(s);
				else
					timeVale += "0" + String.valueOf(s);
			} else
				timeVale += "00";

		}
		return timeVale;
	}

	/**
	 * 验证身份证号码格式
	 */
	protected boolean isValidIdentityNum(String identityNumStr) {

		// The argument must not be null, because the matcher needs the text.
		if (!IDENTITY_NUMB_PATTERN.matcher(identityNumStr).matches()) {
			return false;
		}
		return true;
	}

	/**
	 * 判断用户是否被踢
	 */
	public boolean validationUser(String typeCode) {
		// Returns false only after redirecting for code "010" or "10002"; a null or any other code
		// returns true and does nothing.
		if(typeCode != null){
			if(typeCode.equals("010") || "10002".equals(typeCode)){   //判断状态码为010或服务器定义状态码，跳转登录
				Toast.makeText(getApplicationContext(), "您的账号已在别处登录", Toast.LENGTH_SHORT).show();
				// Finishes every activity on the global stack, possibly including this one, before
				// LoginActivity is pushed, so back navigation cannot return to the old session.
				while (BasicApplication.activityStack.size() > 0) {
					Activity oldActivity = BasicApplication.activityStack.pop();
					oldActivity.finish();
				}
				pushActivity(LoginActivity.class, true);
				return false;
			}
		}
		return true;
	}
	
	/**
	 * 判斷皮肤
	 */
	public boolean isSystemSkin() {
		// True unless the custom-skin flag stored under SKIN_ISCUSTOM is set.
		return !CacheUtil.getBoolean(SKIN_ISCUSTOM);
	}
	
	/**
	 * 注销后清除原用户信息
	 */
	public void clearDefaultUser(){
		// Blanks the stored phone number and password so the next login screen has no saved
		// credentials.
		CacheUtil.saveObject(PHONE_NUM, "");
		CacheUtil.saveObject(USER_PASSWORD, "");
	}

	public String formatDate(String dateTime) {

		// This converts in both directions: "2015-03-08-" becomes "2015年03月08日" (with no third
		// dash the 日 is not added), and "2015年03月08日" becomes "2015-03-08", the 日 dropped. The
		// index must be above 0, so a string that begins with the separator is returned unchanged.
		if (dateTime.indexOf("-") > 0) {
			dateTime = dateTime.replaceFirst("-", "年").replaceFirst("-", "月")
					.replaceFirst("-", "日");
		} else if (dateTime.indexOf("年") > 0) {
			dateTime = dateTime.replaceFirst("年", "-").replaceFirst("月", "-")
					.replaceFirst("日", "");
		}
		return dateTime;
	}
	
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Sets "isFirstIn" to true the first time any subclass saves its state; commit() writes it
		// synchronously, and afterwards the check skips the write.
		if ( !BasicApplication.mPref.getBoolean("isFirstIn",false) ){
			BasicApplication.mPref.edit().putBoolean("isFirstIn", true).commit();
			
		}
		super.onSaveInstanceState(outState);
		
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		Lg.println(this, true);
		super.onDestroy();
	}

	/**
	 * Masks the middle digits, so "13812345678" becomes "138****5678". The first slice is taken
	 * before trimming and the last after it. Input shorter than 11 characters after trimming
	 * throws inside the try, so the method returns null, as it also does for null input.
	 */
	public String replacePhoneNumber(String phoneNumber) {
		String newPhone = null;
		try {
			if (phoneNumber != null) {
				newPhone = phoneNumber.substring(0, 3) + "****"
						+ phoneNumber.trim().substring(7, 11);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return newPhone;
	}

	@Override
	public void setContentView(int layoutResID) {
		// The layout is set first, then the shared title bar styling is applied, so every subclass
		// that calls this gets a white title and a text-free back icon.
		super.setContentView(layoutResID);
		// 设置使用导航栏
		navigationBar.setBackground(R.color.activity_title_default_color);
		navigationBar.titleText.setTextColor(Color.parseColor("#ffffff"));
		navigationBar.displayLeftButton();
		navigationBar.leftBtn.setText("");
		navigationBar.leftBtn.setTextColor(Color.parseColor("#ffffff"));
		navigationBar.setLeftIcon(getResources().getDrawable(
				R.drawable.activity_title_back_btn), null, null, null);

	}

	/**
	 * 跳转网站
	 */
	public void gotowebsite(String url) {
		// If no installed app handles the URI, startActivity throws ActivityNotFoundException.
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		Uri content_url = Uri.parse(url);
		intent.setData(content_url);
		startActivity(intent);
	}

	@Override
	public void async(ServiceRequest req, IBasicAsyncTask callback) {

	}

	@Override
	protected void initComp() {

	}

	@Override
	protected void initListener() {
		// The back button in the title bar pops this activity through popActivity.
		navigationBar.leftBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popActivity();
			}
		});
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void init() {
		// The dark bar background is set before the parent's init runs.
		navigationBar.setBackground("#252525");
		super.init();
	}

	public void playVideos(String path) {
		Lg.print("playVideos=" + path);
		Uri uri = Uri.parse(path);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setDataAndType(uri, "video/*");
		this.startActivity(intent);
	}
	
	public void playAudios(String path) {
		Lg.print("playAudios=" + path);
		Uri uri = Uri.parse(path);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setDataAndType(uri, "audio/*");
		this.startActivity(intent);
	}
	
	public void playImgs(String path) {
		Lg.print("playImgs=" + path);
		Uri uri = Uri.parse(path);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setDataAndType(uri, "image/*");
		this.startActivity(intent);
	}

	/**
	 * The layout must contain the three button ids used below. Type 1 routes to camera or picture
	 * selection and type 2 to video capture or video files. Any other type leaves the buttons
	 * without listeners, so only a touch outside dismisses the dialog.
	 */
	public void showPop(int layout, int type) {

		// Each call replaces the reference in mPopDialog, and hiddenPop only dismisses the newest
		// dialog.
		mPopDialog = new Dialog(getActivity(), R.style.bottom_dialog);
		View view = LayoutInflater.from(getActivity()).inflate(layout, null);

		Button mBtnGotoTakePic = (Button) view
				.findViewById(R.id.btn_setting_user_take_picture);// 拍照
		Button mBtnGotoPhoto = (Button) view
				.findViewById(R.id.btn_setting_user_gotophoto);// 从本地获取图片
		Button mBtnCancelPop = (Button) view
				.findViewById(R.id.btn_setting_user_cancel_pop);// 取消

		if (type == 1) {
			mBtnGotoTakePic.setOnClickListener(showPopClickListner);
			mBtnGotoPhoto.setOnClickListener(showPopClickListner);
			mBtnCancelPop.setOnClickListener(showPopClickListner);
		} else if (type == 2) {
			mBtnGotoTakePic.setOnClickListener(showPopClickListner2);
			mBtnGotoPhoto.setOnClickListener(showPopClickListner2);
			mBtnCancelPop.setOnClickListener(showPopClickListner2);
		}

		mPopDialog.setContentView(view);
		mPopDialog.show();

		// 设置window属性
		int width = getResources().getDisplayMetrics().widthPixels;
		int height = getResources().getDisplayMetrics().heightPixels;
		WindowManager.LayoutParams attrs = mPopDialog.getWindow().getAttributes();
		attrs.width = width;
		attrs.x = 0;
		attrs.y = height - 30;
		mPopDialog.getWindow().setAttributes(attrs);
		mPopDialog.getWindow().setLayout(width - dip2px(10.0F),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopDialog.setCanceledOnTouchOutside(true);
		mPopDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {

			}
		});

	}

	/**
	 * Does nothing when no dialog has been created yet or it is already dismissed.
	 */
	private void hiddenPop() {
		if (mPopDialog != null) {
			if (mPopDialog.isShowing()) {
				mPopDialog.dismiss();
			}
		}
	}

	private Dialog mPopDialog;

	/**
	 * Dismisses the dialog before starting the chosen action, so it does not remain over the next
	 * screen.
	 */
	public View.OnClickListener showPopClickListner = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_setting_user_take_picture: // 拍照
				hiddenPop();
				startCamera();

				break;
			case R.id.btn_setting_user_gotophoto: // 从相册选择
				hiddenPop();
				startPictures();

				break;
			case R.id.btn_setting_user_cancel_pop:
				hiddenPop();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Same routing as showPopClickListner, but it starts video capture or video file selection.
	 */
	public View.OnClickListener showPopClickListner2 = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_setting_user_take_picture: // 拍摄视频
				hiddenPop();
				startVideo();

				break;
			case R.id.btn_setting_user_gotophoto: // 从本地选择视频
				hiddenPop();
				startVideoFiles();

				break;
			case R.id.btn_setting_user_cancel_pop:
				hiddenPop();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Returns a representative frame chosen by the retriever, or null if the path cannot be
	 * opened; the retriever is released on every path.
	 */
	public Bitmap getVideoThumbnail(String videoPath) {
		Bitmap bitmap = null;
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();

		try {
			retriever.setDataSource(videoPath);
			bitmap = retriever.getFrameAtTime();

		} catch (IllegalArgumentException ex) {

			ex.printStackTrace();

		} catch (RuntimeException ex) {

			ex.printStackTrace();

		} finally {
			try {

				retriever.release();

			} catch (Exception ex) {

				ex.printStackTrace();

			}

		}
		return bitmap;
	}

	/**
	 * Builds the player intent with VideoPlayActivity.createIntent and pushes it through the base
	 * class navigation.
	 */
	public void playAudioOrViedeFiles(Context context, MediaItem dataitem) {
		pushActivity(VideoPlayActivity.createIntent(context, dataitem));
	}

}
