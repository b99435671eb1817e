/*
 * Checks the start-up path. After 1.5 seconds of looper time the splash page starts the login
 * page, and once the login page's welcome pager gets its adapter, the pager holds two pages.
 */
package com.torredor.kindergardenteacher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.torredor.kindergardenteacher.ui.account.LoginActivity;
import com.torredor.kindergardenteacher.ui.account.StartUpActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class StartTest extends AppTestBase {
	@Test
	public void splashOpensLoginWithWelcomePages() {
		StartUpActivity splash = Robolectric.buildActivity(StartUpActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
		ViewPager pager = (ViewPager) login.findViewById(R.id.login_welcome_viewpager);
		// The adapter is set by an async callback, so the test waits for it before reading the
		// count.
		waitFor(() -> pager.getAdapter() != null);
		assertEquals(2, pager.getAdapter().getCount());
	}
}
