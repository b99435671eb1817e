/*
 * Checks the home dashboard's three-page tile navigation for the head teacher and the class
 * teacher. The browse and interaction buttons must switch pages, and each tile on a page must
 * start its expected screen, in order. assertOpens finds the grid for a page by matching its first
 * tile's name against the first entry of that page's name array. It then clicks every tile and
 * compares the started activity class.
 */
package com.torredor.kindergardenteacher.ui.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.torredor.kindergardenteacher.AppTestBase;
import com.torredor.kindergardenteacher.R;
import com.torredor.kindergardenteacher.ui.account.module.HomeResObj;
import com.torredor.kindergardenteacher.ui.browse.GrowingUpActivity;
import com.torredor.kindergardenteacher.ui.browse.SchoolManagementActivity;
import com.torredor.kindergardenteacher.ui.browse.VideoMonitorActivity;
import com.torredor.kindergardenteacher.ui.curriculum.CurriculumScheduleActivity;
import com.torredor.kindergardenteacher.ui.interaction.ParentsMessageActivity;
import com.torredor.kindergardenteacher.ui.interaction.SchoolBusActivity;
import com.torredor.kindergardenteacher.ui.publish.CallBabyActivity;
import com.torredor.kindergardenteacher.ui.publish.EducationSchoolAndHomeActivity;
import com.torredor.kindergardenteacher.ui.publish.ParentChildHomeworkActivity;
import com.torredor.kindergardenteacher.ui.publish.PublishDynamicInformationActivity;
import com.torredor.kindergardenteacher.ui.publish.PublishInformationHomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeTest extends AppTestBase {
	@Test
	public void headTeacherDashboardOpensEachTile() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, login("head", "123456")).setup().get();
		ViewPager pager = (ViewPager) home.findViewById(R.id.home_nav_viewpager);
		// Three pages: publish, interaction and browse.
		assertEquals(3, pager.getAdapter().getCount());
		home.findViewById(R.id.browser_view).performClick();
		// The browse button selects page 2 and the interaction button page 1, matching the order
		// of PAGE_NAMES.
		assertEquals(2, pager.getCurrentItem());
		home.findViewById(R.id.hudong_view).performClick();
		assertEquals(1, pager.getCurrentItem());
		assertOpens(home, pager, 0, PublishDynamicInformationActivity.class, PublishInformationHomeActivity.class,
				CallBabyActivity.class, EducationSchoolAndHomeActivity.class, ParentChildHomeworkActivity.class,
				CurriculumScheduleActivity.class);
		assertOpens(home, pager, 1, ParentsMessageActivity.class, SchoolBusActivity.class);
		assertOpens(home, pager, 2, GrowingUpActivity.class, VideoMonitorActivity.class, SchoolManagementActivity.class);
	}

	@Test
	public void classTeacherHasNoSchoolManagement() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, login("teacher", "123456")).setup().get();
		ViewPager pager = (ViewPager) home.findViewById(R.id.home_nav_viewpager);
		// Passing two classes also asserts the browse grid has exactly two tiles, so this account
		// must not get a third tile.
		assertOpens(home, pager, 2, GrowingUpActivity.class, VideoMonitorActivity.class);
	}

	/**
	 * Indexed by pager page: 0 publish, 1 interaction, 2 browse. assertOpens uses the first name
	 * of each array to recognise that page's grid.
	 */
	private static final int[] PAGE_NAMES = { R.array.home_navigation_publish_names,
			R.array.home_navigation_hudong_names, R.array.home_navigation_browser_names };

	/** 点击某页的每个格子，检查各自打开的页面 */
	private static void assertOpens(HomeActivity home, ViewPager pager, int page, Class<?>... screens) {
		pager.setCurrentItem(page);
		String first = home.getResources().getStringArray(PAGE_NAMES[page])[0];
		GridView grid = null;
		// The pager's child order is not relied on, so each child grid is identified by the name
		// of its first item. If none matches, grid stays null and the count check throws.
		for (int c = 0; c < pager.getChildCount(); c++)
			if (((HomeResObj) ((GridView) pager.getChildAt(c)).getAdapter().getItem(0)).getName().equals(first))
				grid = (GridView) pager.getChildAt(c);
		// The tile count must equal the number of expected screens, so an extra or missing tile
		// fails even when the clicked ones are right.
		assertEquals(screens.length, grid.getAdapter().getCount());
		for (int i = 0; i < screens.length; i++) {
			grid.performItemClick(grid.getChildAt(i), i, i);
			// getNextStartedActivity removes the intent it returns, so each click is checked
			// against the intent that click started.
			android.content.Intent next = shadowOf(home).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
		}
	}
}
