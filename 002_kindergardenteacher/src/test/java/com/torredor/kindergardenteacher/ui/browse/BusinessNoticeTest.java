/*
 * Exercises the notice tab of school management as the head teacher. Opening a seeded notice shows
 * its title, author and comments on the detail page. Publishing a new notice shows a success
 * toast, finishes the publish page, and puts the notice first in the reloaded list with the
 * publisher as author. A second test checks how the publish form refuses missing text and an
 * overlong title.
 */
package com.torredor.kindergardenteacher.ui.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import com.torredor.kindergardenteacher.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class BusinessNoticeTest extends ManageTestBase {
	@Test
	public void listDetailWithCommentsAndPublish() {
		ActivityController<SchoolManagementActivity> c = openSchoolManagement();
		SchoolManagementActivity sm = c.get();
		sm.findViewById(R.id.schoole_manager_wytz).performClick();
		// The list view may not exist until the tab's content is shown, so the test waits both for
		// the view and for the seeded title.
		waitFor(() -> sm.findViewById(R.id.schoole_message_list) != null
				&& rows((ListView) sm.findViewById(R.id.schoole_message_list), R.id.item_title).contains("元旦放假通知"));
		ListView list = (ListView) sm.findViewById(R.id.schoole_message_list);
		// The row is found by its title, so the test does not depend on the seed order.
		int row = rows(list, R.id.item_title).indexOf("元旦放假通知");
		list.performItemClick(null, row, row);
		SMYWGLDetailsActivity detail = Robolectric.buildActivity(SMYWGLDetailsActivity.class, nextActivity(sm)).setup().get();
		ListView comments = (ListView) detail.findViewById(R.id.ywgl_list);
		waitFor(() -> rows(comments, R.id.item_content).contains("收到，已通知大一班家长。"));
		assertEquals(Arrays.asList("元旦放假通知"), rows(comments, R.id.details_name));
		assertEquals(Arrays.asList("来自：李芳"), rows(comments, R.id.item_writer));

		// The navigation bar's right button opens the publish page.
		sm.navigationBar.rightBtn.performClick();
		PublishSchooleMessageActivity publish = Robolectric.buildActivity(PublishSchooleMessageActivity.class, nextActivity(sm)).setup().get();
		((EditText) publish.findViewById(R.id.publish_notify_title)).setText("家长会通知");
		((EditText) publish.findViewById(R.id.publish_notify_content)).setText("周五下午召开家长会。");
		publish.findViewById(R.id.btn_publish_notify).performClick();
		waitFor(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(publish.isFinishing());
		// 回到列表时重新加载，新通知排在最前
		c.pause().stop().restart().start().resume();
		waitFor(() -> rows(list, R.id.item_title).indexOf("家长会通知") == 0);
		assertEquals("来自：王丽", rows(list, R.id.item_writer).get(0));
	}

	@Test
	public void publishNeedsTitleAndContentAndShortTitle() {
		SchoolManagementActivity sm = openTab(R.id.schoole_manager_wytz);
		sm.navigationBar.rightBtn.performClick();
		PublishSchooleMessageActivity publish = Robolectric.buildActivity(PublishSchooleMessageActivity.class, nextActivity(sm)).setup().get();
		EditText title = (EditText) publish.findViewById(R.id.publish_notify_title);
		((EditText) publish.findViewById(R.id.publish_notify_content)).setText("内容");
		// With the title empty and the content filled, the form refuses before any length check.
		publish.findViewById(R.id.btn_publish_notify).performClick();
		assertEquals("请输入标题和内容", ShadowToast.getTextOfLatestToast());
		// A title long enough to exceed the limit. The same button then draws the length toast,
		// and the page stays open.
		title.setText("标题标题标题标题标题标题标题标题标题标题标题标题标题标题标题标题标题标题标题标题标题标题标题标题标题1");
		publish.findViewById(R.id.btn_publish_notify).performClick();
		assertEquals("超过字数限制", ShadowToast.getTextOfLatestToast());
		assertTrue(!publish.isFinishing());
	}
}
