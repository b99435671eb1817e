/*
 * Walks a teacher through a child's growth pages. openLele logs in, opens the growth-record tile,
 * can switch to the second class, and opens the first child's detail page once its list has an
 * adapter. The main test checks the footprint rows (image grid, text, like count), a like, the
 * comment panel and a posted comment. It then switches the title to the dynamics list with its
 * voice, video and image rows. A last test checks that an empty comment is refused.
 */
package com.torredor.kindergardenteacher.ui.browse;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.torredor.kindergardenteacher.AppTestBase;
import com.torredor.kindergardenteacher.R;
import com.torredor.kindergardenteacher.ui.browse.adapter.GetBabaydtAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class GrowingUpTest extends AppTestBase {
	/** 登录，进入成长档案，打开陈乐乐（大一班第一个宝宝）的成长页 */
	static GrowingUpDetailActivity openLele(String account, boolean switchClass) {
		GrowingUpActivity babies = Robolectric.buildActivity(GrowingUpActivity.class,
				openTile(account, R.string.home_nav_title_browser_item1)).setup().get();
		GridView grid = (GridView) babies.findViewById(R.id.parent_msg_list);
		waitFor(() -> grid.getAdapter() != null);
		if (switchClass) {
			babies.findViewById(R.id.class_text_tip_right).performClick();
			((GridView) babies.window.getContentView().findViewById(R.id.classes_gridview)).performItemClick(null, 1, 1);
			waitFor(() -> text(grid, 0, R.id.item_name_txt).equals("陈乐乐"));
		}
		grid.performItemClick(null, 0, 0);
		GrowingUpDetailActivity detail = Robolectric.buildActivity(GrowingUpDetailActivity.class, nextActivity(babies)).setup().get();
		// The detail list's adapter is set asynchronously, so callers receive the page only once
		// the adapter exists.
		waitFor(() -> ((ListView) detail.findViewById(R.id.parent_msg_detail_list)).getAdapter() != null);
		return detail;
	}

	@Test
	public void headTeacherFollowsAChildsGrowth() {
		GrowingUpDetailActivity detail = openLele("head", true);
		ListView list = (ListView) detail.findViewById(R.id.parent_msg_detail_list);
		// 成长足迹：新的在前，图片表格与文字
		assertEquals(2, ((GridView) row(list, 0).findViewById(R.id.item_image_lay)).getAdapter().getCount());
		assertEquals("大一班今天学会了一首新儿歌。", text(list, 1, R.id.item_content_text2));
		assertEquals("1", text(list, 1, R.id.item_appraiseNum));
		// 点赞
		row(list, 1).findViewById(R.id.item_appraiseNum).performClick();
		waitFor(() -> text(list, 1, R.id.item_appraiseNum).equals("2"));
		// 评论面板列出评论，新评论保存后显示
		row(list, 1).findViewById(R.id.item_pinlun).performClick();
		waitFor(() -> comments(list).getAdapter().getCount() == 1);
		assertEquals("陈静：乐乐回家也在唱！", text(comments(list), 0, R.id.grid_item_pj));
		// Reads one row view and uses it for both the text box and the send button, so the typed
		// text is what gets sent.
		View r = row(list, 1);
		((EditText) r.findViewById(R.id.send_content)).setText("唱得真好");
		r.findViewById(R.id.send_btn).performClick();
		waitFor(() -> comments(list).getAdapter().getCount() == 2);
		assertEquals("王丽：唱得真好", text(comments(list), 1, R.id.grid_item_pj));
		// The row's comment count goes from 1 to 2 with the new comment.
		assertEquals("2", text(list, 1, R.id.item_pinlun));
		// 标题切换到动态：语音、视频、图片
		detail.navigationBar.titleView.getChildAt(0).performClick();
		waitFor(() -> list.getAdapter() instanceof GetBabaydtAdapter);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("乐乐唱儿歌", text(list, 0, R.id.item_content_text));
		assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.item_content_mengban).getVisibility());
		assertEquals(1, ((GridView) row(list, 2).findViewById(R.id.item_image_lay)).getAdapter().getCount());
	}

	private static GridView comments(ListView list) {
		return (GridView) row(list, 1).findViewById(R.id.item_pinlun_list);
	}

	@Test
	public void emptyCommentIsRefused() {
		ListView list = (ListView) openLele("teacher", false).findViewById(R.id.parent_msg_detail_list);
		// Presses send while the comment box is still empty.
		row(list, 0).findViewById(R.id.send_btn).performClick();
		assertEquals("请写评论", ShadowToast.getTextOfLatestToast());
	}
}
