/*
 * Runs the app the way a launcher would and records what ends up on screen. It opens the package's
 * launch activity, advances looper time, opens the page that activity started, and waits for the
 * first welcome image. If the account property is set, it fills the login form, then either opens
 * the next page or prints the toast that appeared instead. Finally it prints every visible
 * non-empty text in the view tree and draws the window into a PNG.
 */
package com.torredor.kindergardenteacher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * 启动应用（README 的启动命令）：像宿主一样打开 manifest 的启动页面，连接同一 JVM 中的替身服务器，
 * 给出 -Daccount 与 -Dpassword 时通过登录页登录；打印当前页面的文字，并把截图写到 target/screen.png。
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {
	@Test
	public void start() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity screen = open(launch);
		// Advances looper time by 1.5 seconds so that delayed work posted by the launch page runs
		// before its next intent is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		screen = open(shadowOf(screen).getNextStartedActivity());
		// 等欢迎页的第一张图片到达
		ViewPager welcome = (ViewPager) screen.findViewById(R.id.login_welcome_viewpager);
		waitFor(() -> welcome.getChildCount() > 0 && ((ImageView) welcome.getChildAt(0)).getDrawable() != null);
		String account = System.getProperty("account");
		if (account != null) {
			((EditText) screen.findViewById(R.id.login_username_view)).setText(account);
			((EditText) screen.findViewById(R.id.et_login_password)).setText(System.getProperty("password", ""));
			screen.findViewById(R.id.btn_loginto).performClick();
			Activity login = screen;
			// Waits for either outcome, because a refused login shows a toast and starts no page.
			waitFor(() -> shadowOf(login).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
			if (shadowOf(login).peekNextStartedActivity() != null)
				screen = open(shadowOf(login).getNextStartedActivity());
			else
				System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		System.out.println("Screen: " + screen.getClass().getName());
		print(screen.getWindow().getDecorView());
		View root = screen.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size. The NATIVE graphics mode on the class
		// makes draw produce real pixels.
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/screen.png");
	}

	private static Activity open(Intent intent) throws ClassNotFoundException {
		// Builds whichever activity class the intent names, so neither the launch step nor the
		// login step needs to know the page types in advance.
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
				.setup().get();
	}

	private static void print(View v) {
		// An invisible view cuts off its whole subtree, so its children are not printed even if
		// they are visible themselves.
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			System.out.println("  " + ((TextView) v).getText());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				print(((ViewGroup) v).getChildAt(i));
	}
}
