/*
 * Publishes a notification, a news item and an activity as the head account and follows each
 * through review. The publish screen must close with RESULT_OK. The reloaded list must still lack
 * the item while its stored row has review state "0". After published sets the state to "1",
 * switching tabs away and back must show the item. A fourth test checks each screen's messages for
 * empty fields and 51-character titles. The helpers share one rule: published needs the intent
 * that opened the publish screen, so the result can be delivered back to the home activity.
 */
package com.torredor.kindergardenteacher.ui.publish;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torredor.kindergardenteacher.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import stubs.server.Store;

public class InformationPublishTest extends InformationTestBase {

	/** 园长在“通知”标签发布给大一班：待审核时不在列表中，审核通过后显示。 */
	@Test
	public void publishANotificationToAChosenClass() throws Exception {
		PublishInformationHomeActivity info = openInformation("head");
		// The notification tab is selected first because the right button opens the publish screen
		// for the current tab.
		tab(info, R.id.publish_infomation_notification_bar);
		Intent open = publishScreen(info);
		PublishNotificationActivity p = Robolectric.buildActivity(PublishNotificationActivity.class, open).setup().get();
		fill(p, R.id.publish_notify_title, "元旦放假通知", R.id.publish_notify_content, "1月1日放假一天");
		chooseClass(p, "大一班");
		// published approves the row before returning it; classkeys holds the chosen class's key
		// as a JSON array of strings.
		JsonObject row = published(info, open, p, R.id.btn_publish_notify, "notices", "nottitle", "元旦放假通知");
		assertEquals("[\"12\"]", row.get("classkeys").toString());
		// Moving to another tab and back forces a fresh load, so the list reflects the approval
		// made directly in the store.
		tab(info, R.id.publish_infomation_news_bar);
		assertTrue(tab(info, R.id.publish_infomation_notification_bar).contains("元旦放假通知"));
	}

	/** 新闻带一张图片（第二张被拒绝），上传到替身服务器；审核后出现在新闻列表。 */
	@Test
	public void publishNewsWithOnePicture() throws Exception {
		PublishInformationHomeActivity info = openInformation("head");
		// The news tab is the default, so no tab click is needed before opening the publish
		// screen.
		Intent open = publishScreen(info);
		PublishNewsActivity p = Robolectric.buildActivity(PublishNewsActivity.class, open).setup().get();
		fill(p, R.id.publish_notify_title, "新年画展", R.id.publish_notify_content, "欢迎参观");
		ViewGroup strip = (ViewGroup) ((ViewGroup) p.findViewById(R.id.id_horizontalScrollView)).getChildAt(0);
		// The first strip tile starts an image picker, whose intent is taken with
		// getNextStartedActivity.
		strip.getChildAt(0).performClick();
		File pic = new File(p.getCacheDir(), "pick.png");
		// A few bytes are enough; they are later compared byte for byte with the file the server
		// stored.
		Files.write(pic.toPath(), new byte[] { (byte) 0x89, 'P', 'N', 'G' });
		shadowOf(p).receiveResult(shadowOf(p).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pic)));
		// The strip is looked up again after the result and now holds two entries; child 0 is
		// still the add tile, which refuses a second picture.
		strip = (ViewGroup) ((ViewGroup) p.findViewById(R.id.id_horizontalScrollView)).getChildAt(0);
		assertEquals(2, strip.getChildCount());
		strip.getChildAt(0).performClick();
		assertEquals("只能添加一张图片", ShadowToast.getTextOfLatestToast());
		JsonObject row = published(info, open, p, R.id.btn_publish_notify, "news", "newtitle", "新年画展");
		// No class was chosen for the news item, and the stored classkey is checked as is.
		assertEquals("11", Store.str(row, "classkey"));
		// The stored image path is resolved in the server's file store to compare the uploaded
		// bytes.
		String path = Store.str(row.getAsJsonArray("fileimage").get(0), "imagepath");
		assertArrayEquals(Files.readAllBytes(pic.toPath()), server.store().file(path));
		tab(info, R.id.publish_infomation_activities_bar);
		assertTrue(tab(info, R.id.publish_infomation_news_bar).contains("新年画展"));
	}

	/** 活动带联系人和电话 */
	@Test
	public void publishAnActivityWithAContact() throws Exception {
		PublishInformationHomeActivity info = openInformation("head");
		tab(info, R.id.publish_infomation_activities_bar);
		Intent open = publishScreen(info);
		PublishActivityActivity p = Robolectric.buildActivity(PublishActivityActivity.class, open).setup().get();
		fill(p, R.id.publish_activity_title, "冬至包饺子", R.id.publish_activity_content, "一起包饺子",
				R.id.contact_name_edt, "王丽", R.id.contact_phone_edt, "13800000001");
		chooseClass(p, "大一班");
		JsonObject row = published(info, open, p, R.id.btn_publish_activity, "activities", "hdtitle", "冬至包饺子");
		// The contact name, phone and class key are joined into one string so a single assertion
		// covers all three fields.
		assertEquals("王丽 13800000001 12", Store.str(row, "linkperson") + " " + Store.str(row, "linkphone") + " "
				+ Store.str(row, "classkey"));
		tab(info, R.id.publish_infomation_news_bar);
		assertTrue(tab(info, R.id.publish_infomation_activities_bar).contains("冬至包饺子"));
	}

	/** 空字段各页提示自己的话；标题超过 50 字“超过字数限制” */
	@Test
	public void emptyFieldsAndOverlongTitlesAreRefused() {
		// These checks only need each screen's own validation, so the screens are built after a
		// direct login, without the home screen or a launch intent.
		login("teacher", "123456");
		// One character more than the 50-character limit.
		String longTitle = new String(new char[51]).replace('\0', '题');
		Activity p = Robolectric.buildActivity(PublishNotificationActivity.class).setup().get();
		refused(p, R.id.btn_publish_notify, "请输入标题和内容", R.id.publish_notify_title, "标题");
		// fill does not clear earlier fields, so each refused call adds to the text already on
		// that screen; here the long title replaces the short one and content is added.
		refused(p, R.id.btn_publish_notify, "超过字数限制", R.id.publish_notify_title, longTitle, R.id.publish_notify_content, "内容");
		p = Robolectric.buildActivity(PublishNewsActivity.class).setup().get();
		// The news screen gets content only, so the title is missing.
		refused(p, R.id.btn_publish_notify, "请输入相关信息", R.id.publish_notify_content, "内容");
		// Content from the previous call is still there, so only the title length can fail.
		refused(p, R.id.btn_publish_notify, "超过字数限制", R.id.publish_notify_title, longTitle);
		p = Robolectric.buildActivity(PublishActivityActivity.class).setup().get();
		// Title, content and contact name are set but the phone is left empty.
		refused(p, R.id.btn_publish_activity, "请输入相关信息", R.id.publish_activity_title, "标题", R.id.publish_activity_content, "内容",
				R.id.contact_name_edt, "李芳");
		// The earlier content and name remain; a short phone is added, so the long title trips the
		// length message.
		refused(p, R.id.btn_publish_activity, "超过字数限制", R.id.publish_activity_title, longTitle, R.id.contact_phone_edt, "1380");
	}

	/** 依次填写 (id, 文字) */
	private static void fill(Activity p, Object... idText) {
		// Arguments are read in id/text pairs; ids must be Integer and texts String, or the casts
		// throw.
		for (int i = 0; i < idText.length; i += 2)
			((EditText) p.findViewById((Integer) idText[i])).setText((String) idText[i + 1]);
	}

	/**
	 * Fills the given fields, presses the button, and requires the named toast with the screen
	 * still open.
	 */
	private static void refused(Activity p, int button, String toast, Object... idText) {
		fill(p, idText);
		p.findViewById(button).performClick();
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
		assertFalse(p.isFinishing());
	}

	/** 点班级名打开选班弹窗，选中 name */
	private static void chooseClass(Activity p, String name) {
		// Tapping the class label shows a popup, found as the application's latest popup window.
		p.findViewById(R.id.class_text_tip).performClick();
		GridView grid = (GridView) shadowOf(p.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.classes_gridview);
		for (int i = 0; i < grid.getAdapter().getCount(); i++)
			if (name.equals(((TextView) grid.getAdapter().getView(i, null, grid)).getText().toString()))
				grid.performItemClick(null, i, i);
		assertEquals(name, ((TextView) p.findViewById(R.id.class_text_tip)).getText().toString());
	}

	/**
	 * 点发布：“发布成功”，页面带 RESULT_OK 关闭，列表重新加载但还不显示（待园长审核）；
	 * 然后在替身服务器上替园长审核通过，返回存下的行。
	 */
	private static JsonObject published(PublishInformationHomeActivity info, Intent open, Activity p, int button, String coll,
			String titleField, String title) {
		p.findViewById(button).performClick();
		waitFor(p::isFinishing);
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());
		// RESULT_OK with null data is delivered to the home activity, which reloads; the new title
		// must be absent while unreviewed.
		assertFalse(reload(info, () -> shadowOf(info).receiveResult(open, Activity.RESULT_OK, null)).contains(title));
		JsonObject row = server.store().find(coll, titleField, title);
		// A newly published row starts with review state "0".
		assertEquals("0", Store.str(row, "shstate"));
		// The review state on the returned row is set to "1"; callers then reload a tab and expect
		// the item listed.
		row.addProperty("shstate", "1");
		return row;
	}
}
