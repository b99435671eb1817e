package com.torredor.kindergardenteacher.ui.browse;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.torredor.kindergardenteacher.AppTestBase;
import com.torredor.kindergardenteacher.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** 学校管理测试的共用步骤 */
abstract class ManageTestBase extends AppTestBase {
	/** 园长登录，在首页浏览页点“学校管理”，打开学校管理页 */
	static ActivityController<SchoolManagementActivity> openSchoolManagement() {
		return Robolectric.buildActivity(SchoolManagementActivity.class, openTile("head", R.string.home_nav_title_browser_item3)).setup();
	}

	/** 列表（或网格）每一行里 id 为 id 的文字 */
	static List<String> rows(AdapterView<?> list, int id) {
		List<String> texts = new ArrayList<>();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			View t = list.getAdapter().getView(i, null, list).findViewById(id);
			if (t != null)
				texts.add(((TextView) t).getText().toString());
		}
		return texts;
	}

	/** 打开学校管理页并点某个底部标签 */
	static SchoolManagementActivity openTab(int tab) {
		SchoolManagementActivity sm = openSchoolManagement().get();
		sm.findViewById(tab).performClick();
		return sm;
	}

	static String text(android.app.Activity a, int id) {
		View v = a.findViewById(id);
		return v == null ? "" : ((TextView) v).getText().toString();
	}
}
