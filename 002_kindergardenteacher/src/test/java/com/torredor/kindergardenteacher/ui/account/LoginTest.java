/*
 * Covers the login page against the stub server's seed accounts. A right password opens the home
 * screen showing the teacher's name, school and avatar. Unknown and frozen accounts each get their
 * own toast and open nothing. A remembered password fills the account and logs in by itself on the
 * next launch, while an unremembered one is not stored at all. A last test checks that the
 * forgotten-password link shows a dialog with the matching string.
 */
package com.torredor.kindergardenteacher.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.android_mobile.toolkit.CacheUtil;

import com.torredor.kindergardenteacher.AppTestBase;
import com.torredor.kindergardenteacher.R;
import com.torredor.kindergardenteacher.ui.home.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class LoginTest extends AppTestBase {
	@Test
	public void rightPasswordOpensHomeWithTeacherAndSchool() {
		Intent next = login("head", "123456");
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
		assertEquals("王丽", ((TextView) home.findViewById(R.id.home_name_view)).getText().toString());
		assertEquals("阳光幼儿园", ((TextView) home.findViewById(R.id.home_company_view)).getText().toString());
		ImageView head = (ImageView) home.findViewById(R.id.home_head_pic);
		// The avatar loads asynchronously, so the test only waits for a drawable to appear, and a
		// timeout fails the test.
		waitFor(() -> head.getDrawable() != null);
	}

	@Test
	public void unknownAndFrozenAccountsAreRefused() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		tryLogin(login, "nobody", "123456");
		// Each toast is awaited before the next attempt, because both replies arrive
		// asynchronously and the second toast would replace the first.
		waitFor(() -> "账号不存在".equals(ShadowToast.getTextOfLatestToast()));
		tryLogin(login, "冻结", "123456");
		waitFor(() -> "账号被冻结".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void rememberedPasswordLogsInByItselfNextTime() {
		LoginActivity first = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Ticking remember before logging in is what lets the second page fill in the account and
		// log in by itself.
		first.findViewById(R.id.password_remember).performClick();
		tryLogin(first, "teacher", "123456");
		// Consumes the home intent from the first login, so the later check sees only what the
		// second page starts.
		nextActivity(first);
		LoginActivity second = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Advances looper time so that any delayed work posted by the second page runs before its
		// fields are read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertEquals("teacher", ((EditText) second.findViewById(R.id.login_username_view)).getText().toString());
		assertEquals(HomeActivity.class.getName(), nextActivity(second).getComponent().getClassName());
	}

	@Test
	public void withoutRememberNoLoginByItself() {
		LoginActivity first = Robolectric.buildActivity(LoginActivity.class).setup().get();
		tryLogin(first, "teacher", "123456");
		nextActivity(first);
		// 不记住密码时不保存密码
		assertNull(CacheUtil.getObject("password"));
		LoginActivity second = Robolectric.buildActivity(LoginActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertEquals("", ((EditText) second.findViewById(R.id.login_username_view)).getText().toString());
		assertNull(shadowOf(second).getNextStartedActivity());
	}

	@Test
	public void forgotPasswordShowsItsDialog() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.password_forget).performClick();
		assertEquals(login.getString(R.string.login_forget_password),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	private static void tryLogin(LoginActivity login, String account, String password) {
		((EditText) login.findViewById(R.id.login_username_view)).setText(account);
		((EditText) login.findViewById(R.id.et_login_password)).setText(password);
		login.findViewById(R.id.btn_loginto).performClick();
	}
}
