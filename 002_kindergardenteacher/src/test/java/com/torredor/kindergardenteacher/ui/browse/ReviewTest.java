/*
 * Tests the review tabs of school management against the stub store. Each pending list shows
 * unapproved items, and ticking rows or using select-all before pressing approve sends approvals.
 * The list then reloads, and the stub's record ends with shstate 1. Helpers read a record's
 * shstate from the store, wait for a pending list to reach a given row count, and read which
 * drawable a row's tick came from. Further tests cover select-all pressed before loading,
 * unticking after select-all, and a batch in which one item was already approved elsewhere.
 */
package com.torredor.kindergardenteacher.ui.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torredor.kindergardenteacher.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubs.server.Store;

public class ReviewTest extends ManageTestBase {
	private static String shstate(String coll, String keyField, String key) {
		// Reads the review state from the stub's store rather than from the UI, so it checks what
		// the approval request changed.
		return Store.str(server.store().find(coll, keyField, key), "shstate");
	}

	private static ListView pendingList(SchoolManagementActivity sm, int count) {
		// Also waits for the list view itself, which does not exist until the tab's content is
		// shown. A count of 0 waits for the list to empty after approval.
		waitFor(() -> sm.findViewById(R.id.dtsh_list) != null
				&& rows((ListView) sm.findViewById(R.id.dtsh_list), R.id.item_title).size() == count);
		return (ListView) sm.findViewById(R.id.dtsh_list);
	}

	private static int tick(ListView list, int pos) {
		// Tells ticked from unticked rows by the resource the icon was created from. The
		// assertions below use callbabay_item_yd for ticked and callbabay_item_wd for unticked.
		return shadowOf(((ImageView) row(list, pos).findViewById(R.id.select_img)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void newsDetailThenSelectAllApproves() {
		SchoolManagementActivity sm = openTab(R.id.schoole_manager_news_bar);
		ListView list = pendingList(sm, 2);
		assertEquals(Arrays.asList("大一班秋游", "亲子运动会"), rows(list, R.id.item_title));
		list.performItemClick(null, 0, 0);
		SMSHDetailsActivity detail = Robolectric.buildActivity(SMSHDetailsActivity.class, nextActivity(sm)).setup().get();
		assertEquals("新闻详情", detail.navigationBar.titleText.getText().toString());
		ListView header = (ListView) detail.findViewById(R.id.ywgl_list);
		assertEquals(Arrays.asList("大一班秋游"), rows(header, R.id.details_name));
		assertEquals(Arrays.asList("李芳"), rows(header, R.id.details_writer));

		// Select-all followed by approve sends both pending news items.
		sm.findViewById(R.id.selec_all_btn).performClick();
		sm.findViewById(R.id.selec_btn).performClick();
		pendingList(sm, 0);
		assertEquals("审核成功", ShadowToast.getTextOfLatestToast());
		assertEquals("1", shstate("news", "newkey", "1111"));
		assertEquals("1", shstate("news", "newkey", "1112"));
	}

	@Test
	public void tickedNotificationApproves() {
		SchoolManagementActivity sm = openTab(R.id.schoole_manager_notification_bar);
		ListView list = pendingList(sm, 2);
		// Ticks the second row through its image and leaves the first pending.
		list.getAdapter().getView(1, null, list).findViewById(R.id.select_img).performClick();
		sm.findViewById(R.id.selec_btn).performClick();
		waitFor(() -> rows(list, R.id.item_title).equals(Arrays.asList("带好水杯")));
		assertEquals("审核成功", ShadowToast.getTextOfLatestToast());
		assertEquals("1", shstate("notices", "notkey", "1122"));
	}

	@Test
	public void activityDetailThenTickedApproves() {
		SchoolManagementActivity sm = openTab(R.id.schoole_manager_activities_bar);
		ListView list = pendingList(sm, 1);
		list.performItemClick(null, 0, 0);
		SMSHDetailsActivity detail = Robolectric.buildActivity(SMSHDetailsActivity.class, nextActivity(sm)).setup().get();
		assertEquals("活动详情", detail.navigationBar.titleText.getText().toString());
		assertEquals(Arrays.asList("发布人：李芳,联系人：李芳,电话：13800000002"),
				rows((ListView) detail.findViewById(R.id.ywgl_list), R.id.details_writer));
		list.getAdapter().getView(0, null, list).findViewById(R.id.select_img).performClick();
		sm.findViewById(R.id.selec_btn).performClick();
		pendingList(sm, 0);
		assertEquals("1", shstate("activities", "hdkey", "1131"));
	}

	@Test
	public void dynamicsTabApprovesTheTickedNews() {
		SchoolManagementActivity sm = openTab(R.id.schoole_manager_shenhe);
		ListView list = pendingList(sm, 2);
		// On this tab, clicking a row ticks it instead of opening a detail page.
		list.performItemClick(null, 1, 1);
		// 只有点中的那一行打勾
		assertEquals(Arrays.asList(R.drawable.callbabay_item_wd, R.drawable.callbabay_item_yd),
				Arrays.asList(tick(list, 0), tick(list, 1)));
		// 全选后再取消第一行：仍只审第二行，全选图标停在“全选”
		TextView selectAll = (TextView) sm.findViewById(R.id.selec_all_btn);
		selectAll.performClick();
		// Unticks the first row after select-all, so only the second row is sent.
		list.performItemClick(null, 0, 0);
		sm.findViewById(R.id.selec_btn).performClick();
		pendingList(sm, 1);
		// 重新载入后选择已清空，全选回到未选
		assertEquals(R.drawable.callbabay_item_wd, shadowOf(selectAll.getCompoundDrawables()[0]).getCreatedFromResId());
		// The remaining row, now at position 0, is ticked and approved.
		list.performItemClick(null, 0, 0);
		sm.findViewById(R.id.selec_btn).performClick();
		pendingList(sm, 0);
		// 审过的那条不再随下一次审核发出
		assertFalse(ShadowToast.showedToast("审核失败"));
		// An already approved item would draw the failure toast, as the last test shows. Its
		// absence therefore shows that only the new item went out.
		assertEquals("1", shstate("news", "newkey", "1111"));
	}

	@Test
	public void selectAllBeforeTheListHasLoadedSelectsNothing() {
		SchoolManagementActivity sm = openSchoolManagement().get();
		int[] tabs = { R.id.schoole_manager_news_bar, R.id.schoole_manager_notification_bar,
				R.id.schoole_manager_activities_bar, R.id.schoole_manager_shenhe };
		// Seeded pending row counts for each tab, in the same order as tabs.
		int[] counts = { 2, 2, 1, 2 };
		for (int t = 0; t < tabs.length; t++) {
			sm.findViewById(tabs[t]).performClick();
			// Runs the tab's fragment transaction at once, so select-all reaches the new tab's
			// content and not the old one.
			sm.getSupportFragmentManager().executePendingTransactions();
			// Select-all is pressed before the list has loaded, and the first row must still be
			// unticked once the list arrives.
			sm.findViewById(R.id.selec_all_btn).performClick();
			ListView list = pendingList(sm, counts[t]);
			assertEquals(R.drawable.callbabay_item_wd, tick(list, 0));
		}
	}

	@Test
	public void batchWhoseLastReplyFailsStillReloads() {
		SchoolManagementActivity sm = openTab(R.id.schoole_manager_news_bar);
		pendingList(sm, 2);
		sm.findViewById(R.id.selec_all_btn).performClick();
		// 另一位审核人先审过了其中一条（最后发出的那条），它的回复是“审核失败”
		server.store().find("news", "newkey", "1111").addProperty("shstate", "1");
		sm.findViewById(R.id.selec_btn).performClick();
		pendingList(sm, 0);
	}
}
