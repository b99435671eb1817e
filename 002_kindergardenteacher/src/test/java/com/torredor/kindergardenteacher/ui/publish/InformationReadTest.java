/*
 * Reads the information screen as the teacher account. It checks which items each tab lists and
 * the header and comment thread of opened details. The header image must open a viewer with the
 * image URL, and notification details must hide the send bar. A second test checks that a recycled
 * list row drops the previous publisher's avatar when the next publisher has none.
 */
package com.torredor.kindergardenteacher.ui.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.torredor.kindergardenteacher.R;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class InformationReadTest extends InformationTestBase {

	/** 李芳（大一班）：各标签只列已审核、发给本校或她班级的条目；一行打开它的详情和评论。 */
	@Test
	public void tabsListApprovedItemsAndRowsOpenTheirDetails() {
		PublishInformationHomeActivity info = openInformation("teacher");
		List<String> news = rows((ListView) info.findViewById(R.id.publish_infomation_home_list), R.id.item_title);
		assertTrue(news.containsAll(Arrays.asList("冬季保暖小贴士", "秋季运动会圆满结束")));
		assertFalse(news.contains("大一班秋游"));
		DetailsActivity details = openDetails(info, "秋季运动会圆满结束");
		assertEquals("新闻详情", details.getTitle().toString());
		assertEquals("王丽", headerText(details, R.id.details_writer));
		assertEquals("2026-11-20 09:30", headerText(details, R.id.details_time));
		// details is reassigned later, and a lambda needs an effectively final variable, so a copy
		// is taken for the wait.
		DetailsActivity news601 = details;
		waitFor(() -> comments(news601).size() >= 2);
		// The first two rows are a comment followed by its reply, in the format built by
		// comments().
		assertEquals(Arrays.asList("张伟\n孩子玩得很开心", "> 王丽\n谢谢家长支持"), comments(details).subList(0, 2));
		header(details, R.id.details_image).performClick();
		// Clicking the header image starts a viewer whose url extra ends with the item's image
		// path.
		assertTrue(nextActivity(details).getStringExtra("url").endsWith("/img/news601.png"));

		List<String> activities = tab(info, R.id.publish_infomation_activities_bar);
		assertTrue(activities.contains("亲子郊游"));
		assertFalse(activities.contains("小一班手工课") || activities.contains("手工课"));
		details = openDetails(info, "亲子郊游");
		assertEquals("发布人：李芳,联系人：李芳,电话：13800000002", headerText(details, R.id.details_writer));
		DetailsActivity outing = details;
		// The details view for the activity item is copied to outing for the same lambda reason as
		// above.
		waitFor(() -> comments(outing).contains("> 李芳\n欢迎参加"));

		List<String> notices = tab(info, R.id.publish_infomation_notification_bar);
		// Exactly one notification is visible to this account.
		assertEquals(Arrays.asList("家长会通知"), notices);
		details = openDetails(info, "家长会通知");
		assertEquals("通知详情", details.getTitle().toString());
		// Notification details cannot be commented on, so the send bar is gone.
		assertEquals(View.GONE, details.findViewById(R.id.send_bar).getVisibility());
	}

	/** 复用的行换成没有头像的发布人时，不再显示上一位的头像 */
	@Test
	public void aReusedRowShowsNoAvatarOfTheLastPublisher() {
		// The avatar of the publisher with this teacher key is cleared in the store before the
		// screen loads.
		server.store().find("teachers", "teacherkey", "22").addProperty("teacherimage", "");
		PublishInformationHomeActivity info = openInformation("teacher");
		ListView list = (ListView) info.findViewById(R.id.publish_infomation_home_list);
		List<String> news = rows(list, R.id.item_title);
		View reused = row(list, news.indexOf("秋季运动会圆满结束"));
		ImageView head = (ImageView) reused.findViewById(R.id.head_image);
		// The avatar loads asynchronously, so the test waits for a drawable before reusing the
		// view.
		waitFor(() -> head.getDrawable() != null);
		// Binding another position into the same view mimics ListView recycling.
		list.getAdapter().getView(news.indexOf("冬季保暖小贴士"), reused, list);
		// The old drawable must be removed, not left over from the previous bind.
		assertNull(head.getDrawable());
	}
}
