/*
 * Opens a child's growth dynamics as the class teacher and checks the media player started from a
 * row. It checks the player's title, server URL, playing state and served content, and that a
 * rebuilt player keeps its seek position. openDynamics navigates to the list and waits for three
 * rows. play taps one row's image, builds the player from the captured intent and checks it.
 */
package com.torredor.kindergardenteacher.ui.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.VideoView;

import com.torredor.kindergardenteacher.AppTestBase;
import com.torredor.kindergardenteacher.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

import java.net.URL;

public class VideoPlayTest extends AppTestBase {
	@Test
	public void dynamicsVideoAndVoicePlay() throws Exception {
		GrowingUpDetailActivity detail = openDynamics();
		ListView list = (ListView) detail.findViewById(R.id.parent_msg_detail_list);
		play(detail, list, 1, "视频播放", "/media/dt124.mp4");
		play(detail, list, 0, "音频播放", "/media/dt126.amr");
	}

	@Test
	public void recreatedPlayerGoesOnFromItsPosition() {
		GrowingUpDetailActivity detail = openDynamics();
		ListView list = (ListView) detail.findViewById(R.id.parent_msg_detail_list);
		row(list, 1).findViewById(R.id.item_image).performClick();
		// The player is built from the intent the detail screen started, so it receives exactly
		// what a real tap would pass.
		ActivityController<VideoPlayActivity> player = Robolectric.buildActivity(VideoPlayActivity.class, nextActivity(detail)).setup();
		((VideoView) player.get().findViewById(R.id.videoView)).seekTo(3000);
		// recreate destroys and rebuilds the activity. The 3000 ms position checked below
		// therefore has to survive that round trip through the activity's own saved state.
		player.recreate();
		ShadowVideoView video = shadowOf((VideoView) player.get().findViewById(R.id.videoView));
		assertEquals(System.getProperty("kt.server") + "/media/dt124.mp4", video.getVideoURIString());
		// The rebuilt player must be playing again, not just positioned.
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
		assertEquals(3000, ((VideoView) player.get().findViewById(R.id.videoView)).getCurrentPosition());
	}

	/** 乐乐的成长动态，等三条都到 */
	private static GrowingUpDetailActivity openDynamics() {
		GrowingUpDetailActivity detail = GrowingUpTest.openLele("teacher", false);
		ListView list = (ListView) detail.findViewById(R.id.parent_msg_detail_list);
		// The first child of the title view is clicked to show the list whose three rows are
		// awaited.
		detail.navigationBar.titleView.getChildAt(0).performClick();
		waitFor(() -> list.getAdapter().getCount() == 3);
		return detail;
	}

	private static void play(GrowingUpDetailActivity detail, ListView list, int pos, String title, String path) throws Exception {
		// pos selects the row: in the three-row list, 1 is the video and 0 is the audio message.
		row(list, pos).findViewById(R.id.item_image).performClick();
		VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, nextActivity(detail)).setup().get();
		assertEquals(title, player.getTitle().toString());
		ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.videoView));
		assertEquals(System.getProperty("kt.server") + path, video.getVideoURIString());
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
		// Downloads the whole file from the URL given to the view. An empty body fails the test
		// even when the URL string matches.
		assertTrue(new URL(video.getVideoURIString()).openStream().readAllBytes().length > 0);
	}
}
