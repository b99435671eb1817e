package com.torredor.kindergardenteacher.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.android_mobile.toolkit.CacheUtil;

import com.google.gson.JsonArray;
import com.torredor.kindergardenteacher.AppTestBase;
import com.torredor.kindergardenteacher.R;
import com.torredor.kindergardenteacher.ui.account.LoginActivity;
import com.torredor.kindergardenteacher.ui.home.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class SettingsTest extends AppTestBase {

	private static HomeActivity home() {
		return Robolectric.buildActivity(HomeActivity.class, login("teacher", "123456")).setup().get();
	}

	/** 首页的设置图标打开设置页 */
	private static SettingsHomeActivity settings(HomeActivity home) {
		home.findViewById(R.id.home_settings_pic).performClick();
		return Robolectric.buildActivity(SettingsHomeActivity.class, nextActivity(home)).setup().get();
	}

	/** 点设置列表中名为 name 的一项 */
	private static void click(SettingsHomeActivity s, int name) {
		ListView list = (ListView) s.findViewById(R.id.settings_home_list);
		for (int i = 0; i < list.getCount(); i++)
			if (list.getItemAtPosition(i) instanceof SettingsItem
					&& s.getString(name).equals(((SettingsItem) list.getItemAtPosition(i)).getName())) {
				list.performItemClick(null, i, i);
				return;
			}
		throw new AssertionError("no item " + s.getString(name));
	}

	private static <T extends Activity> T open(int name, Class<T> cls) {
		SettingsHomeActivity s = settings(home());
		click(s, name);
		return Robolectric.buildActivity(cls, nextActivity(s)).setup().get();
	}

	private static void waitToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static AlertDialog waitDialog() {
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& !(ShadowDialog.getLatestDialog() instanceof ProgressDialog) && ShadowDialog.getLatestDialog().isShowing());
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void aboutShowsTheServerText() {
		WebView web = (WebView) open(R.string.settings_item_about, AboutAppActivity.class).findViewById(R.id.about_app_webview);
		waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<h3>幼儿园老师</h3>"));
	}

	@Test
	public void feedbackIsStored() {
		FeedbackActivity a = open(R.string.settings_item_feedback, FeedbackActivity.class);
		((EditText) a.findViewById(R.id.feedback_content)).setText("希望增加相册功能");
		a.findViewById(R.id.btn_feedback).performClick();
		waitFor(a::isFinishing);
		assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
		JsonArray rows = server.store().rows("opinions");
		assertEquals("希望增加相册功能", rows.get(rows.size() - 1).getAsJsonObject().get("opiniontext").getAsString());
		assertEquals("22", rows.get(rows.size() - 1).getAsJsonObject().get("fbperson").getAsString());
	}

	@Test
	public void feedbackEmptyOrTooLong() {
		FeedbackActivity a = open(R.string.settings_item_feedback, FeedbackActivity.class);
		a.findViewById(R.id.btn_feedback).performClick();
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		((EditText) a.findViewById(R.id.feedback_content)).setText(new String(new char[201]).replace('\0', '字'));
		a.findViewById(R.id.btn_feedback).performClick();
		assertEquals("超过字数限制", ShadowToast.getTextOfLatestToast());
	}

	private static void fill(Activity a, String old, String nw, String repeat) {
		((EditText) a.findViewById(R.id.old_password_edt)).setText(old);
		((EditText) a.findViewById(R.id.new_passowrd_edt)).setText(nw);
		((EditText) a.findViewById(R.id.new_passowrd_repeat_edt)).setText(repeat);
		a.findViewById(R.id.btn_sure_modify).performClick();
	}

	@Test
	public void passwordChangeLetsTheNewOneLogIn() {
		SettingModifyPasswordActivity a = open(R.string.settings_item_modify_password, SettingModifyPasswordActivity.class);
		fill(a, "123456", "654321", "654321");
		waitFor(a::isFinishing);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		login("teacher", "654321");
	}

	@Test
	public void passwordWrongOldEmptyOrMismatch() {
		SettingModifyPasswordActivity a = open(R.string.settings_item_modify_password, SettingModifyPasswordActivity.class);
		fill(a, "123456", "", "");
		assertEquals(a.getString(R.string.modify_password_error2), ShadowToast.getTextOfLatestToast());
		fill(a, "123456", "654321", "654320");
		assertEquals(a.getString(R.string.modify_password_error1), ShadowToast.getTextOfLatestToast());
		fill(a, "000000", "654321", "654321");
		waitToast("旧密码错误");
		assertFalse(a.isFinishing());
	}

	@Test
	public void updateDialogOpensTheDownload() {
		UpdateAppActivity a = open(R.string.settings_item_update, UpdateAppActivity.class);
		assertEquals("当前版本号：1.0", ((TextView) a.findViewById(R.id.app_version)).getText().toString());
		a.findViewById(R.id.check_new_version).performClick();
		AlertDialog d = waitDialog();
		assertEquals("1.1：新增通讯录搜索", shadowOf(d).getMessage().toString());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent web = nextActivity(a);
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("https://example.com/kt/kindergardenteacher-1.1.apk", web.getDataString());
	}

	@Test
	public void updateNoneWhenLatest() {
		UpdateAppActivity a = Robolectric.buildActivity(UpdateAppActivity.class).setup().get();
		shadowOf(a.getPackageManager()).getInternalMutablePackageInfo(a.getPackageName()).versionName = "1.1";
		a.findViewById(R.id.check_new_version).performClick();
		waitToast(a.getString(R.string.check_version_result1));
	}

	@Test
	public void weiboOpensTheBrowser() {
		SettingsHomeActivity s = settings(home());
		click(s, R.string.settings_item_weibo);
		Intent web = nextActivity(s);
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://weibo.com/u/0000000000", web.getDataString());
	}

	@Test
	public void clearCacheEmptiesCacheDatabasesAndPreferences() throws Exception {
		SettingsHomeActivity s = settings(home());
		File[] made = { new File(s.getCacheDir(), "c.tmp"), s.getDatabasePath("t.db"), new File(s.getDataDir(), "shared_prefs/t.xml") };
		made[0].createNewFile();
		made[1].getParentFile().mkdirs();
		made[1].createNewFile();
		s.getSharedPreferences("t", 0).edit().putString("a", "b").commit();
		assertTrue(made[2].exists());
		click(s, R.string.settings_item_clear);
		waitDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> !made[0].exists());
		assertFalse(made[1].exists() || made[2].exists());
	}

	@Test
	public void logOutForgetsRememberAndOpensLogin() {
		LoginActivity first = Robolectric.buildActivity(LoginActivity.class).setup().get();
		first.findViewById(R.id.password_remember).performClick();
		assertTrue(CacheUtil.getBoolean("remember"));
		HomeActivity home = home();
		SettingsHomeActivity s = settings(home);
		ListView list = (ListView) s.findViewById(R.id.settings_home_list);
		// 页脚这一行本身点不中，只有它的退出按钮
		assertFalse(list.getAdapter().isEnabled(list.getCount() - 1));
		list.getAdapter().getView(list.getCount() - 1, null, list).performClick();
		assertFalse(CacheUtil.getBoolean("remember"));
		assertTrue(home.isFinishing() && s.isFinishing());
		assertEquals(LoginActivity.class.getName(), nextActivity(s).getComponent().getClassName());
	}
}
