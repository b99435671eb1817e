package com.torredor.kindergardenteacher.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import com.solnerix.tools.BitmapUtils;
import com.torredor.kindergardenteacher.AppTestBase;
import com.torredor.kindergardenteacher.R;
import com.torredor.kindergardenteacher.ui.browse.VideoMonitorActivity;
import com.torredor.kindergardenteacher.ui.browse.VideoMonitorTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

public class MediaPlayerDemoVideoTest extends AppTestBase {
	/** 从视频监控点开当前可看的摄像头 */
	private static ActivityController<MediaPlayerDemo_Video> openPlayer() {
		VideoMonitorActivity monitor = VideoMonitorTest.openMonitor();
		VideoMonitorTest.tap(monitor, VideoMonitorTest.playableNow());
		return Robolectric.buildActivity(MediaPlayerDemo_Video.class, nextActivity(monitor)).setup();
	}

	private static int icon(MediaPlayerDemo_Video p, int id) {
		return shadowOf(((ImageView) p.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private static void press(View v) {
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP })
			v.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 1, 1, 0));
	}

	@Test
	public void playsAndItsControlsWork() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MediaPlayerDemo_Video p = openPlayer().get();
		// 播放器建好之前点暂停和声音不出错
		p.findViewById(R.id.video_player_pause).performClick();
		p.findViewById(R.id.video_player_sound_on).performClick();
		SurfaceView surface = (SurfaceView) p.findViewById(R.id.surface);
		for (SurfaceHolder.Callback c : shadowOf(surface).getFakeSurfaceHolder().getCallbacks())
			c.surfaceCreated(surface.getHolder());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, p.findViewById(R.id.player_picture).getVisibility());

		p.findViewById(R.id.video_player_pause).performClick();
		assertEquals(R.drawable.play, icon(p, R.id.video_player_pause));
		p.findViewById(R.id.video_player_pause).performClick();
		assertEquals(R.drawable.pause, icon(p, R.id.video_player_pause));
		p.findViewById(R.id.video_player_sound_on).performClick();
		assertEquals(R.drawable.sound_off, icon(p, R.id.video_player_sound_on));
		p.findViewById(R.id.video_player_sound_on).performClick();
		assertEquals(R.drawable.sound_on, icon(p, R.id.video_player_sound_on));

		p.findViewById(R.id.video_player_camera).performClick();
		File[] shots = new File(BitmapUtils.getSDPath() + "/BabyOnlines/videoImages/").listFiles();
		assertTrue(shots.length == 1 && shots[0].length() > 0);

		int[] ids = { R.id.video_player_up, R.id.video_player_down, R.id.video_player_left, R.id.video_player_right,
				R.id.video_player_zoomIn, R.id.video_player_zoomOut, R.id.video_player_add, R.id.video_player_minus };
		String[] actions = { "UP", "DOWN", "LEFT", "RIGHT", "ZOOM_IN", "ZOOM_OUT", "FOCUS_ADD", "FOCUS_MINUS" };
		for (int id : ids)
			press(p.findViewById(id));
		waitFor(() -> camera.commands.size() == 16);
		// 按触摸的顺序到达：每个按下之后是它的 STOP
		for (int i = 0; i < actions.length; i++)
			assertEquals(Arrays.asList("0,null," + actions[i], "0,null,STOP"), camera.commands.subList(2 * i, 2 * i + 2));
	}

	@Test
	public void inLandscapeThePopupPadMovesTheCamera() {
		ActivityController<MediaPlayerDemo_Video> player = openPlayer();
		RuntimeEnvironment.setQualifiers("+land");
		player.configurationChange();
		View toggle = player.get().findViewById(R.id.video_player_ce);
		assertEquals(View.VISIBLE, toggle.getVisibility());
		toggle.performClick();
		press(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popvideo_player_left));
		waitFor(() -> camera.commands.size() == 2);
		assertEquals(Arrays.asList("0,null,LEFT", "0,null,STOP"), camera.commands);
		// 横屏时画面占满整个屏幕
		MediaPlayerDemo_Video p = player.get();
		SurfaceView surface = (SurfaceView) p.findViewById(R.id.surface);
		for (SurfaceHolder.Callback c : shadowOf(surface).getFakeSurfaceHolder().getCallbacks())
			c.surfaceCreated(surface.getHolder());
		shadowOf(Looper.getMainLooper()).idle();
		View decor = p.getWindow().getDecorView();
		assertEquals(Arrays.asList(decor.getWidth(), decor.getHeight()),
				Arrays.asList(surface.getLayoutParams().width, surface.getLayoutParams().height));
	}

	@Test
	public void aStreamThatNeverPlaysEndsOffline() {
		MediaPlayerDemo_Video p = openPlayer().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("该设备不在线", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(p.isFinishing());
		// 流还没开始就离开：不再弹出不在线
		openPlayer().pause().stop().destroy();
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
	}
}
