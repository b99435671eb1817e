/*
 * Shared steps for school-management tests. openSchoolManagement logs in as the head teacher and
 * opens the school-management tile. It returns the controller so tests can drive lifecycle
 * changes. openTab also clicks one bottom tab and returns the page.
 */
package com.torredor.kindergardenteacher.ui.browse;


import com.torredor.kindergardenteacher.AppTestBase;
import com.torredor.kindergardenteacher.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;


/** 学校管理测试的共用步骤 */
abstract class ManageTestBase extends AppTestBase {
	/** 园长登录，在首页浏览页点“学校管理”，打开学校管理页 */
	static ActivityController<SchoolManagementActivity> openSchoolManagement() {
		return Robolectric.buildActivity(SchoolManagementActivity.class, openTile("head", R.string.home_nav_title_browser_item3)).setup();
	}

	/** 打开学校管理页并点某个底部标签 */
	static SchoolManagementActivity openTab(int tab) {
		SchoolManagementActivity sm = openSchoolManagement().get();
		sm.findViewById(tab).performClick();
		return sm;
	}
}
