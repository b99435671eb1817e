/*
 * Shared steps for the information screen tests: opening the home activity from its tile,
 * switching tabs, opening details from a row, and reading the details header and comment tree.
 * Details views are built straight from the adapters with a null convertView. reload detects a
 * finished load by the ListView getting a different adapter instance, so each load must set a new
 * adapter.
 */
package com.torredor.kindergardenteacher.ui.publish;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.torredor.kindergardenteacher.AppTestBase;
import com.torredor.kindergardenteacher.R;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** 新闻、活动、通知页面测试的共用步骤。 */
abstract class InformationTestBase extends AppTestBase {

	/** 登录，在首页点“发布信息”，打开新闻/活动/通知页并等新闻列表到达。 */
	static PublishInformationHomeActivity openInformation(String account) {
		PublishInformationHomeActivity info = Robolectric.buildActivity(PublishInformationHomeActivity.class,
				openTile(account, R.string.home_nav_title_publish_item2)).setup().get();
		ListView list = (ListView) info.findViewById(R.id.publish_infomation_home_list);
		waitFor(() -> list.getAdapter() != null);
		return info;
	}

	/** 点击（标签等）后等列表换成重新加载的内容，返回各行的标题。 */
	static List<String> reload(PublishInformationHomeActivity info, Runnable click) {
		ListView list = (ListView) info.findViewById(R.id.publish_infomation_home_list);
		click.run();
		// The adapter present right after the click is captured, and the wait ends once a
		// different instance replaces it.
		Adapter shown = list.getAdapter();
		waitFor(() -> list.getAdapter() != shown);
		return rows(list, R.id.item_title);
	}

	static List<String> tab(PublishInformationHomeActivity info, int barId) {
		// A tab click triggers a reload; the titles of the new list are returned.
		return reload(info, () -> info.findViewById(barId).performClick());
	}

	/** 点列表中标题为 title 的行，打开详情并等它加载完。 */
	static DetailsActivity openDetails(PublishInformationHomeActivity info, String title) {
		ListView list = (ListView) info.findViewById(R.id.publish_infomation_home_list);
		// indexOf gives -1 when no row has this title, and that position is passed on unchanged.
		int pos = rows(list, R.id.item_title).indexOf(title);
		list.performItemClick(null, pos, pos);
		// The intent started by the row click is used to build the details activity directly.
		DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, nextActivity(info)).setup().get();
		ExpandableListView lv = (ExpandableListView) details.findViewById(R.id.details_listview);
		// Waits for both the adapter and a filled header name, because the header is filled from
		// loaded data.
		waitFor(() -> lv.getExpandableListAdapter() != null && headerText(details, R.id.details_name).length() > 0);
		return details;
	}

	/** 详情页头部（列表的 header）中的 view */
	static View header(DetailsActivity details, int id) {
		ExpandableListView lv = (ExpandableListView) details.findViewById(R.id.details_listview);
		// Position 0 of the ExpandableListView's wrapped adapter is the header; a fresh view is
		// built on each call and its views are returned.
		return lv.getAdapter().getView(0, null, lv).findViewById(id);
	}

	static String headerText(DetailsActivity details, int id) {
		return ((TextView) header(details, id)).getText().toString();
	}

	/** 评论行的文字（“名字\n内容”），回复行前加 "> " */
	static List<String> comments(DetailsActivity details) {
		ExpandableListView lv = (ExpandableListView) details.findViewById(R.id.details_listview);
		ExpandableListAdapter a = lv.getExpandableListAdapter();
		List<String> l = new ArrayList<>();
		for (int g = 0; g < a.getGroupCount(); g++) {
			// Each group row is added, then its child rows, giving comment, then replies, in
			// display order.
			l.add(text(a.getGroupView(g, true, null, lv)));
			for (int c = 0; c < a.getChildrenCount(g); c++)
				l.add("> " + text(a.getChildView(g, c, false, null, lv)));
		}
		return l;
	}

	/** 点评论行 text 上的“回复” */
	static void replyTo(DetailsActivity details, String text) {
		ExpandableListView lv = (ExpandableListView) details.findViewById(R.id.details_listview);
		ExpandableListAdapter a = lv.getExpandableListAdapter();
		for (int g = 0; g < a.getGroupCount(); g++) {
			View row = a.getGroupView(g, true, null, lv);
			// Every group whose text matches gets its reply label clicked, not only the first.
			if (text(row).equals(text))
				row.findViewById(R.id.item_appraiseNum).performClick();
		}
	}

	private static String text(View row) {
		// Comment and reply rows both keep their text in item_title.
		return ((TextView) row.findViewById(R.id.item_title)).getText().toString();
	}

	/** 标题栏右侧的发布按钮打开的发布页 */
	static Intent publishScreen(PublishInformationHomeActivity info) {
		// The right button opens the publish screen for the current tab; the started intent is
		// returned to build that screen and later deliver its result.
		info.navigationBar.rightBtn.performClick();
		return nextActivity(info);
	}
}
