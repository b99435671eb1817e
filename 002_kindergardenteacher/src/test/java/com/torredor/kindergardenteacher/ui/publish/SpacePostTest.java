/*
 * Tests the dynamic-post screen. One test chooses babies on a separate selection screen, adds a
 * photo through the picker dialog, and checks the stored post row and uploaded file. Another
 * refuses a post with no baby, more than 140 characters, a seventh picture, or a second video. The
 * third records voice and checks the recorder is released when the screen is destroyed. The
 * helpers share one path: the first strip tile opens a dialog, its album button starts a picker,
 * and the picker's result is a small cache file.
 */
package com.torredor.kindergardenteacher.ui.publish;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.torredor.kindergardenteacher.AppTestBase;
import com.torredor.kindergardenteacher.R;
import com.torredor.kindergardenteacher.network.service.response.GetStudentByClassResponse.GetStudentByClassItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class SpacePostTest extends AppTestBase {
	@Test
	public void postsPhotoToChosenBabies() throws Exception {
		PublishDynamicInformationActivity post = open("head");
		// The add_emoticon button starts the baby selection screen; its intent is kept to deliver
		// the result back.
		post.findViewById(R.id.publish_dynaminc_add_emoticon).performClick();
		Intent pick = nextActivity(post);
		SelectBabyActivity select = Robolectric.buildActivity(SelectBabyActivity.class, pick).setup().get();
		GridView babies = (GridView) select.findViewById(R.id.callbaby_list);
		// The default class's two babies must load before the class is switched.
		waitFor(() -> babies.getAdapter() != null && babies.getAdapter().getCount() == 2);
		assertEquals("张小明", ((GetStudentByClassItem) babies.getAdapter().getItem(0)).babyname);
		// 切换到大一班，全选后再取消周月
		select.findViewById(R.id.class_text_tip).performClick();
		((GridView) select.window.getContentView().findViewById(R.id.classes_gridview)).performItemClick(null, 1, 1);
		waitFor(() -> "陈乐乐".equals(((GetStudentByClassItem) babies.getAdapter().getItem(0)).babyname));
		select.findViewById(R.id.quanqian).performClick();
		// Selecting all then tapping position 1 unselects it, leaving the single baby asserted
		// below.
		babies.performItemClick(null, 1, 1);
		select.navigationBar.rightBtn.performClick();
		// The right button sets the selection as a serializable list under this extra name.
		ArrayList<?> chosen = (ArrayList<?>) shadowOf(select).getResultIntent().getSerializableExtra("selectBayaby");
		assertEquals(1, chosen.size());
		// The selection result is handed to the post screen by hand, against the intent that
		// started the selection.
		shadowOf(post).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());

		((EditText) post.findViewById(R.id.publish_dynaminc_content)).setText("春天来了");
		post.findViewById(R.id.publish_dynaminc_add_pic).performClick();
		choose(post, file(post, "a.jpg"));
		post.findViewById(R.id.btn_publish_dynaminc).performClick();
		waitFor(post::isFinishing);
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

		// The newest post is taken as the last row of the collection.
		JsonArray rows = server.store().rows("spacejc");
		JsonObject row = rows.get(rows.size() - 1).getAsJsonObject();
		assertEquals("春天来了", row.get("spacejctext").getAsString());
		assertEquals("1", row.get("spacejctype").getAsString());
		// babykeys holds only the one baby left selected.
		assertEquals("[\"33\"]", row.get("babykeys").toString());
		String path = row.getAsJsonArray("filelist").get(0).getAsJsonObject().get("filepath").getAsString();
		// Three bytes match what file() wrote, so the upload arrived whole.
		assertEquals(3, server.store().file(path).length);
	}

	@Test
	public void refusesPostsOutsideTheRules() throws Exception {
		PublishDynamicInformationActivity post = open("teacher");
		// With no baby and no text, the missing-baby message comes first.
		post.findViewById(R.id.btn_publish_dynaminc).performClick();
		assertEquals("请先选择宝贝", ShadowToast.getTextOfLatestToast());
		((EditText) post.findViewById(R.id.publish_dynaminc_content)).setText(new String(new char[141]).replace('\0', '字'));
		post.findViewById(R.id.btn_publish_dynaminc).performClick();
		assertEquals("超出字数限制", ShadowToast.getTextOfLatestToast());

		post.findViewById(R.id.publish_dynaminc_add_pic).performClick();
		File photo = file(post, "b.jpg");
		// Six picks of the same file fill the picture strip, so the next tap on the add tile is
		// refused.
		for (int i = 0; i < 6; i++)
			choose(post, photo);
		tile(post).performClick();
		assertEquals("最多6张图片", ShadowToast.getTextOfLatestToast());

		// Switching to video mode allows one video; tapping the add tile again after that is
		// refused.
		post.findViewById(R.id.publish_dynaminc_add_video).performClick();
		choose(post, file(post, "c.mp4"));
		tile(post).performClick();
		assertEquals("只能添加一段视频", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void voiceIsRecordedAndItsRecorderEndsWithTheScreen() {
		// The controller is kept so the lifecycle can be driven to destroy at the end.
		ActivityController<PublishDynamicInformationActivity> screen = Robolectric.buildActivity(
				PublishDynamicInformationActivity.class, openTile("teacher", R.string.home_nav_title_publish_item1)).setup();
		PublishDynamicInformationActivity post = screen.get();
		post.findViewById(R.id.publish_dynaminc_add_voice).performClick();
		TextView voice = (TextView) post.findViewById(R.id.add_voice_text);
		// The first tap starts recording and shows the recording label.
		voice.performClick();
		assertEquals(post.getString(R.string.publish_dynamincinfo_add_voice_recording), voice.getText().toString());
		voice.performClick();
		// 这里录不出能播放的文件：时长记为 0s
		assertEquals("0s", voice.getText().toString());
		// Deleting the clip and tapping again starts a new recording, so a recorder is live when
		// the screen goes away.
		post.findViewById(R.id.add_voice_del).performClick();
		voice.performClick();
		// The recorder is private, so it is read by reflection before teardown.
		MediaRecorder recorder = ReflectionHelpers.getField(post, "mRecorder");
		// Full teardown must release the live recorder.
		screen.pause().stop().destroy();
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
	}

	/** 从首页的“发布动态”格子打开页面 */
	private static PublishDynamicInformationActivity open(String account) {
		return Robolectric.buildActivity(PublishDynamicInformationActivity.class,
				openTile(account, R.string.home_nav_title_publish_item1)).setup().get();
	}

	/** 点“添加”格子，在弹出框中选“从相册选择”，选择器返回 f */
	private static void choose(PublishDynamicInformationActivity post, File f) {
		tile(post).performClick();
		// The album button in the latest dialog starts the picker for result.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_setting_user_gotophoto).performClick();
		// The request comes from the for-result queue so the result below answers it.
		Intent picker = shadowOf(post).getNextStartedActivityForResult().intent;
		shadowOf(post).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
	}

	/** 图片/视频条的第一格 */
	private static android.view.View tile(PublishDynamicInformationActivity post) {
		// Child 0 of the strip inside the scroll view is the tile the tests tap to add media.
		return ((ViewGroup) ((ViewGroup) post.findViewById(R.id.id_horizontalScrollView)).getChildAt(0)).getChildAt(0);
	}

	private static File file(Activity a, String name) throws Exception {
		// The file sits in the cache dir and holds three bytes, the size checked after upload.
		File f = new File(a.getCacheDir(), name);
		try (FileOutputStream out = new FileOutputStream(f)) {
			out.write(new byte[] { 1, 2, 3 });
		}
		return f;
	}
}
