/*
 * Drives the camera monitor screen as the class teacher and checks that tapping a camera opens the
 * player only when today falls inside that camera's play window. Otherwise the tap shows a dialog
 * listing play times. playableNow turns the current weekday into the grid index expected to be
 * playable. openMonitor builds the screen and waits for its grid adapter, and tap clicks one grid
 * position. The test combines the three to try the closed camera first and then the open one.
 */
package com.torredor.kindergardenteacher.ui.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.torredor.kindergardenteacher.AppTestBase;
import com.torredor.kindergardenteacher.R;
import com.torredor.kindergardenteacher.util.MediaPlayerDemo_Video;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;

public class VideoMonitorTest extends AppTestBase {
	/** 种子摄像头：大一班教室只在常规日（周一到周五）全天可看，操场只在周末 */
	public static int playableNow() {
		// This reads the real clock, so the expected index depends on the day the test runs:
		// Saturday or Sunday gives 1, and any other day gives 0.
		int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
		return day == Calendar.SATURDAY || day == Calendar.SUNDAY ? 1 : 0;
	}

	/** 登录 → 首页「浏览」→「视频监控」，等摄像头列表到达 */
	public static VideoMonitorActivity openMonitor() {
		VideoMonitorActivity monitor = Robolectric.buildActivity(VideoMonitorActivity.class,
				openTile("teacher", R.string.home_nav_title_browser_item2)).setup().get();
		GridView grid = (GridView) monitor.findViewById(R.id.video_monitor_gridview);
		// Waiting on the adapter, not just the view, means the count and row names read later come
		// from the loaded camera list.
		waitFor(() -> grid.getAdapter() != null);
		return monitor;
	}

	/** 点击第 i 个摄像头 */
	public static void tap(VideoMonitorActivity monitor, int i) {
		((GridView) monitor.findViewById(R.id.video_monitor_gridview)).performItemClick(null, i, i);
	}

	@Test
	public void camerasOpenOnlyInsideTheirPlayWindows() {
		VideoMonitorActivity monitor = openMonitor();
		GridView grid = (GridView) monitor.findViewById(R.id.video_monitor_gridview);
		assertEquals(2, grid.getAdapter().getCount());
		String[] names = { "大一班教室", "操场" };
		for (int i = 0; i < 2; i++)
			assertEquals(names[i], ((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.video_name)).getText());
		int open = playableNow();
		// 1 - open picks the camera that is closed today. For example, on a Wednesday open is 0,
		// so position 1 is tapped and must start no activity.
		tap(monitor, 1 - open);
		assertNull(shadowOf(monitor).getNextStartedActivity());
		String times = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		assertTrue(times, times.startsWith("播放时间如下\n") && times.contains("上午：0:00--12:30\n"));
		tap(monitor, open);
		// The intent the monitor started is reused to build the player, so the player gets the
		// same extras as in the app.
		Intent player = nextActivity(monitor);
		MediaPlayerDemo_Video video = Robolectric.buildActivity(MediaPlayerDemo_Video.class, player).setup().get();
		assertEquals(names[open], ((TextView) video.findViewById(R.id.playName_text)).getText());
	}
}
