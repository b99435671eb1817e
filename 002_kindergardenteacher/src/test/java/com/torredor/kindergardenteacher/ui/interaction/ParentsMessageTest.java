/*
 * Covers messaging parents from the interaction tab. As the head teacher, it opens a child's
 * conversation, checks the left and right row types, opens a voice message, and sends text with a
 * picked image. As the class teacher, it checks that the class cannot be switched and that an
 * empty send is refused. PIC is written to a cache file after the picker result is delivered. It
 * is later compared byte for byte with what the image row's URL returns.
 */
package com.torredor.kindergardenteacher.ui.interaction;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.torredor.kindergardenteacher.AppTestBase;
import com.torredor.kindergardenteacher.R;
import com.torredor.kindergardenteacher.ui.browse.MediaItem;
import com.torredor.kindergardenteacher.ui.browse.VideoPlayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

public class ParentsMessageTest extends AppTestBase {
	/**
	 * Fixed bytes used as the picked image's content. The same array is compared with the
	 * downloaded file at the end.
	 */
	private static final byte[] PIC = { (byte) 0x89, 'P', 'N', 'G', 1, 2, 3 };

	@Test
	public void headTeacherMessagesAChildsParents() throws Exception {
		ParentsMessageActivity babies = Robolectric.buildActivity(ParentsMessageActivity.class,
				openTile("head", R.string.home_nav_title_hudong_item1)).setup().get();
		GridView grid = (GridView) babies.findViewById(R.id.parent_msg_list);
		waitFor(() -> grid.getAdapter() != null);
		assertEquals("张小明", text(grid, 0, R.id.item_name_txt));
		grid.performItemClick(null, 0, 0);
		ParentsMessageDetailActivity chat = Robolectric.buildActivity(ParentsMessageDetailActivity.class, nextActivity(babies)).setup().get();
		ListView list = (ListView) chat.findViewById(R.id.parent_msg_detail_list);
		waitFor(() -> list.getAdapter() != null);
		// 家长的在左，老师的在右
		assertEquals(0, list.getAdapter().getItemViewType(0));
		assertEquals("张伟说：", text(list, 0, R.id.item_msg_speaker));
		assertEquals(1, list.getAdapter().getItemViewType(3));
		assertEquals("好的，我们会提醒他多喝水。", text(list, 3, R.id.item_msg_content));
		// 语音留言打开播放器
		row(list, 2).findViewById(R.id.item_file_img).performClick();
		// The voice row starts the player with a MediaItem extra, so the item's type and full
		// server path are checked instead of an intent URI.
		MediaItem voice = (MediaItem) shadowOf(chat).getNextStartedActivity().getSerializableExtra(VideoPlayActivity.INTENT_DATA_KEY);
		assertEquals(MediaItem.TYPE_AUDIO, voice.type);
		assertEquals(System.getProperty("kt.server") + "/media/msg103.amr", voice.path);

		// 文字加图片
		chat.findViewById(R.id.add_img_icon).performClick();
		File pic = new File(chat.getCacheDir(), "pic.png");
		// The intent answered here is the picker that the add-image click started. The result
		// carries only the file URI.
		shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pic)));
		// 选图后才写文件：Robolectric 解码文件预览需要 --add-opens java.base/java.io
		Files.write(pic.toPath(), PIC);
		((EditText) chat.findViewById(R.id.send_content)).setText("小明今天很乖");
		chat.findViewById(R.id.send_btn).performClick();
		// Taken after sending and before the new row arrives, so last is both the old count and
		// the index of the new row.
		int last = list.getAdapter().getCount();
		waitFor(() -> list.getAdapter().getCount() == last + 1);
		// The sent message must render as a teacher row under the logged-in teacher's name.
		assertEquals(1, list.getAdapter().getItemViewType(last));
		assertEquals("王丽说：", text(list, last, R.id.item_msg_speaker));
		assertEquals("小明今天很乖", text(list, last, R.id.item_msg_content));
		// The input box must be emptied after a successful send.
		assertEquals("", ((EditText) chat.findViewById(R.id.send_content)).getText().toString());
		// 图片留言用图片查看器打开，文件存在替身服务器上
		row(list, last).findViewById(R.id.item_file_img).performClick();
		Intent viewer = shadowOf(chat).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, viewer.getAction());
		assertEquals("image/*", viewer.getType());
		// The image URL given to the viewer must return exactly PIC, showing the upload kept every
		// byte.
		assertArrayEquals(PIC, new URL(viewer.getData().toString()).openStream().readAllBytes());
	}

	@Test
	public void assistantCannotSwitchClassNorSendNothing() {
		ParentsMessageActivity babies = Robolectric.buildActivity(ParentsMessageActivity.class,
				openTile("teacher", R.string.home_nav_title_hudong_item1)).setup().get();
		GridView grid = (GridView) babies.findViewById(R.id.parent_msg_list);
		waitFor(() -> grid.getAdapter() != null);
		// The class teacher's class is shown as fixed text.
		assertEquals("大一班", ((TextView) babies.findViewById(R.id.class_text_tip)).getText().toString());
		babies.findViewById(R.id.class_text_tip).performClick();
		// Clicking the class label as this account must not create the popup window.
		assertNull(babies.window);
		grid.performItemClick(null, 0, 0);
		ParentsMessageDetailActivity chat = Robolectric.buildActivity(ParentsMessageDetailActivity.class, nextActivity(babies)).setup().get();
		waitFor(() -> ((ListView) chat.findViewById(R.id.parent_msg_detail_list)).getAdapter() != null);
		// Sending with no text and no picture must be refused with a toast.
		chat.findViewById(R.id.send_btn).performClick();
		assertEquals("没有任何输入，不能提交", ShadowToast.getTextOfLatestToast());
	}
}
