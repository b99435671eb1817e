/*
 * Covers the parent-child homework list opened from its home tile. One test reads a seeded item's
 * details, then publishes a new item with one picture and sees it arrive at the top of the list.
 * The other checks that drafts with empty content or an over-long title are refused. Each screen
 * is built from the intent the previous one started. Results are handed back by hand through
 * receiveResult, so the list only refreshes after that step.
 */
package com.torredor.kindergardenteacher.ui.publish;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torredor.kindergardenteacher.AppTestBase;
import com.torredor.kindergardenteacher.R;
import com.torredor.kindergardenteacher.network.service.response.GetbabyWorkResponse.GetbabyWorkItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

public class HomeworkTest extends AppTestBase {
	@Test
	public void readsAndPublishesHomework() throws Exception {
		ParentChildHomeworkActivity list = open();
		ListView rows = (ListView) list.findViewById(R.id.homework_list);
		waitFor(() -> rows.getAdapter() != null);
		// The row is found by title rather than assumed at a fixed position; seeded stays -1 if no
		// title matches.
		int seeded = -1;
		for (int i = 0; i < rows.getAdapter().getCount(); i++)
			if ("和爸爸妈妈一起种豆子".equals(((GetbabyWorkItem) rows.getAdapter().getItem(i)).workname))
				seeded = i;
		// The click starts the detail screen, whose intent is taken with nextActivity and used to
		// build it directly.
		rows.performItemClick(null, seeded, seeded);
		ParentChildHomeworkDetailsActivity detail = Robolectric
				.buildActivity(ParentChildHomeworkDetailsActivity.class, nextActivity(list)).setup().get();
		TextView name = (TextView) detail.findViewById(R.id.details_name);
		// The name is filled after an asynchronous load, so the test waits for non-empty text
		// before asserting.
		waitFor(() -> name.length() > 0);
		assertEquals("和爸爸妈妈一起种豆子", name.getText().toString());
		assertEquals("来自于：李芳", ((TextView) detail.findViewById(R.id.details_writer)).getText().toString());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.details_image).getVisibility());

		// The right navigation button starts the publish screen; its intent is kept in open so the
		// result can later be delivered against that same request.
		list.navigationBar.rightBtn.performClick();
		Intent open = nextActivity(list);
		PublishHomeworkActivity publish = Robolectric.buildActivity(PublishHomeworkActivity.class, open).setup().get();
		((EditText) publish.findViewById(R.id.publish_notify_title)).setText("画一幅全家福");
		((EditText) publish.findViewById(R.id.publish_notify_content)).setText("周末和家人一起画");
		((ViewGroup) ((ViewGroup) publish.findViewById(R.id.id_horizontalScrollView)).getChildAt(0)).getChildAt(0).performClick();
		// Three bytes are enough for the file to serve as the chosen image; its content is not
		// checked in this test.
		File f = new File(publish.getCacheDir(), "w.jpg");
		try (FileOutputStream out = new FileOutputStream(f)) {
			out.write(new byte[] { 1, 2, 3 });
		}
		// The picker is taken from the started-for-result queue so the result below answers the
		// request the publish screen made.
		Intent picker = shadowOf(publish).getNextStartedActivityForResult().intent;
		shadowOf(publish).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
		publish.findViewById(R.id.btn_publish_notify).performClick();
		// A successful publish finishes the screen itself, so isFinishing marks completion before
		// the toast is read.
		waitFor(publish::isFinishing);
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

		// The publish screen's result code and intent are forwarded to the list by hand; that
		// delivery starts the list reload awaited next.
		shadowOf(list).receiveResult(open, shadowOf(publish).getResultCode(), shadowOf(publish).getResultIntent());
		waitFor(() -> "画一幅全家福".equals(((GetbabyWorkItem) rows.getAdapter().getItem(0)).workname));
		// One picked file should give exactly one image on the new row.
		assertEquals(1, ((GetbabyWorkItem) rows.getAdapter().getItem(0)).image.size());
	}

	@Test
	public void emptyOrLongFieldsAreRefused() {
		ParentChildHomeworkActivity list = open();
		list.navigationBar.rightBtn.performClick();
		PublishHomeworkActivity publish = Robolectric.buildActivity(PublishHomeworkActivity.class, nextActivity(list)).setup().get();
		((EditText) publish.findViewById(R.id.publish_notify_title)).setText("只有标题");
		// Only the title is set, so the empty-field message is expected.
		publish.findViewById(R.id.btn_publish_notify).performClick();
		assertEquals("请输入相关信息", ShadowToast.getTextOfLatestToast());
		((EditText) publish.findViewById(R.id.publish_notify_title)).setText(new String(new char[51]).replace('\0', '题'));
		((EditText) publish.findViewById(R.id.publish_notify_content)).setText("内容");
		// A 51-character title with non-empty content gets past the empty check and hits the
		// length check.
		publish.findViewById(R.id.btn_publish_notify).performClick();
		assertEquals("超过字数限制", ShadowToast.getTextOfLatestToast());
	}

	/** 从首页的“亲子作业”格子打开列表 */
	private static ParentChildHomeworkActivity open() {
		return Robolectric.buildActivity(ParentChildHomeworkActivity.class,
				openTile("teacher", R.string.home_nav_title_publish_item5)).setup().get();
	}
}
