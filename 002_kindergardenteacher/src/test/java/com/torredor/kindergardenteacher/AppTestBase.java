/*
 * Gives every app test one stub server and one camera stub, both started once per JVM in a static
 * block. The block points the app at the stub through the kt.server property before the app reads
 * its server address. Each test then starts from reset seed data and an empty camera command log.
 * The helpers drive the UI the way a user would: waitFor pumps the main looper until a condition
 * holds, login goes through the real login page, openTile finds a home tile by its label, and the
 * row helpers read text from adapter rows.
 */
package com.torredor.kindergardenteacher;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.torredor.kindergardenteacher.ui.account.LoginActivity;
import com.torredor.kindergardenteacher.ui.account.module.HomeResObj;
import com.torredor.kindergardenteacher.ui.home.HomeActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.Camera;
import stubs.server.StubServer;

/**
 * 测试基类：同一 JVM 中启动替身服务器与摄像头替身，并让 UrlMgr.Server 指向它（在 UrlMgr 加载之前）。
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected static final StubServer server;
	/** 摄像头一侧的替身（babyserver 与云台端口），程序要用到 */
	protected static final Camera camera;

	static {
		try {
			// Port 0 lets the stub pick a free port, which server.port() then supplies to the
			// property below.
			server = StubServer.start(0);
			camera = Camera.start();
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
		// Set inside the static block so the address is in place before any test code touches the
		// app.
		System.setProperty("kt.server", "http://127.0.0.1:" + server.port());
	}

	/** 每个测试从种子数据开始 */
	@Before
	public void resetServer() {
		// Runs before each test, so data written by an earlier test, such as published notices or
		// comments, does not carry over.
		server.reset();
		camera.commands.clear();
	}

	/** 运行主线程消息，直到条件成立（最多 10 秒，异步回调在主线程上到达）。 */
	protected static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Idling first runs the callbacks already queued on the main thread, where async
			// results arrive. The check that follows therefore sees a condition those callbacks
			// just made true.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean())
				return;
			// The deadline is read only after a failed check, so a condition that is already true
			// still returns.
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** 等待 from 启动下一个页面，并取出它的 Intent。 */
	protected static Intent nextActivity(Activity from) {
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		// peek leaves the intent queued and get consumes it, so a second call waits for a new
		// start rather than returning the same intent.
		return shadowOf(from).getNextStartedActivity();
	}

	/** 列表（或网格）第 pos 行的 view */
	protected static View row(AdapterView<?> list, int pos) {
		// Asks the adapter for a fresh view with nothing to reuse, so every call builds a row from
		// the adapter's current data.
		return list.getAdapter().getView(pos, null, list);
	}

	/** 列表第 pos 行里 id 的文字 */
	protected static String text(AdapterView<?> list, int pos, int id) {
		return ((TextView) row(list, pos).findViewById(id)).getText().toString();
	}

	/** 列表（或网格）每一行里 id 为 id 的文字 */
	protected static List<String> rows(AdapterView<?> list, int id) {
		List<String> texts = new ArrayList<>();
		// A list with no adapter gives an empty result rather than throwing. Rows lacking the id
		// are skipped, so the result can be shorter than the count.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			View t = row(list, i).findViewById(id);
			if (t != null)
				texts.add(((TextView) t).getText().toString());
		}
		return texts;
	}

	protected static String text(TextView v) {
		return v.getText().toString();
	}

	/** 页面上 id 的文字（没有这个 view 时为 ""） */
	protected static String text(Activity a, int id) {
		View v = a.findViewById(id);
		return v == null ? "" : ((TextView) v).getText().toString();
	}

	/** 登录后在首页点名为 name（字符串资源）的格子，返回它启动的页面的 Intent */
	protected static Intent openTile(String account, int name) {
		// Logs in with the fixed password 123456, then builds the home screen from the intent the
		// login page started.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, login(account, "123456")).setup().get();
		// 停在中间一页时三页都在 ViewPager 中
		home.findViewById(R.id.hudong_view).performClick();
		ViewPager pager = (ViewPager) home.findViewById(R.id.home_nav_viewpager);
		// Every matching tile on every attached page is clicked. The label is compared with the
		// name of each HomeResObj item.
		for (int c = 0; c < pager.getChildCount(); c++) {
			GridView grid = (GridView) pager.getChildAt(c);
			for (int i = 0; i < grid.getAdapter().getCount(); i++)
				if (home.getString(name).equals(((HomeResObj) grid.getAdapter().getItem(i)).getName()))
					grid.performItemClick(null, i, i);
		}
		return nextActivity(home);
	}

	/** 通过真实的登录页面登录，返回登录页启动的下一个页面（首页）的 Intent。 */
	protected static Intent login(String account, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_username_view)).setText(account);
		((EditText) login.findViewById(R.id.et_login_password)).setText(password);
		login.findViewById(R.id.btn_loginto).performClick();
		Intent home = nextActivity(login);
		assertNotNull(home);
		return home;
	}
}
