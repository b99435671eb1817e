/*
 * Exercises the weekly timetable screen as the head teacher. It covers the seven day tabs, adding
 * a lesson through the time, date and course pickers, editing and deleting a lesson, and switching
 * class. It also covers what happens when the current week's dates cannot be loaded. The fields
 * screen and pager are set by open, or by a test directly, and every helper reads them. page asks
 * the pager adapter for a day's fragment to reach its list, and lessons turns that list into the
 * text of its rows. pickTime, popup and pick drive the dialogs and popup windows the screen opens.
 */
package com.torredor.kindergardenteacher.ui.curriculum;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torredor.kindergardenteacher.AppTestBase;
import com.torredor.kindergardenteacher.R;
import com.torredor.kindergardenteacher.network.service.UrlMgr;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CurriculumScheduleTest extends AppTestBase {
	/**
	 * Set by open, or directly in the unloadable-dates test. Every helper that looks up views goes
	 * through it, so one of these must run first.
	 */
	private CurriculumScheduleActivity screen;
	private ViewPager pager;

	/** 首页 › 发布 › 课程表，等到第一页（周一）显示 */
	private void open(String account) {
		screen = Robolectric.buildActivity(CurriculumScheduleActivity.class,
				openTile(account, R.string.home_nav_title_publish_item6)).setup().get();
		// pager is assigned inside the condition, so it is set only once the condition has run.
		// Both the pager adapter and Monday's list adapter must exist before lessons can read
		// rows.
		waitFor(() -> (pager = (ViewPager) screen.findViewById(R.id.curriculum_schedule_viewpager)).getAdapter() != null
				&& page(0).getAdapter() != null);
	}

	private ListView page(int day) {
		// Asking the adapter for the item at day gives that day's fragment without swiping to it.
		// day runs from 0 for Monday to 6 for Sunday, matching the tab order.
		return (ListView) ((CurriculumScheduleFragment) pager.getAdapter().instantiateItem(pager, day)).getView()
				.findViewById(R.id.curriculum_schedule_list);
	}

	/** 某一天列表中用户看到的行 */
	private List<String> lessons(int day) {
		ListView list = page(day);
		List<String> rows = new ArrayList<String>();
		// A list with no adapter yet yields an empty result instead of failing. The loop stops
		// footer-count rows before the end, so trailing footer rows are not read as lessons.
		if (list.getAdapter() != null)
			for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++)
				rows.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.item_morning_task)).getText().toString());
		return rows;
	}

	private void pickTime(int field, int hour, int minute) {
		screen.findViewById(field).performClick();
		// The click must have opened a TimePickerDialog as the latest dialog, or this cast throws.
		TimePickerDialog d = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// Setting the time and then pressing the positive button mimics a user's choice. For
		// example, 15 and 0 becomes the 15:00 start shown in the saved row.
		d.updateTime(hour, minute);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	private static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private static void pick(PopupWindow popup, String name) {
		GridView grid = (GridView) popup.getContentView().findViewById(R.id.classes_gridview);
		waitFor(() -> grid.getAdapter() != null);
		// Every cell whose text equals name gets clicked. With no match nothing is clicked, and
		// the test's later assertion fails instead.
		for (int i = 0; i < grid.getAdapter().getCount(); i++)
			if (((TextView) grid.getAdapter().getView(i, null, grid)).getText().toString().equals(name))
				grid.performItemClick(null, i, i);
	}

	@Test
	public void weekShowsEachDaysLessons() {
		open("head");
		String[] tabs = { "周一", "周二", "周三", "周四", "周五", "周六", "周日" };
		int[] ids = { R.id.mon_txt, R.id.tue_txt, R.id.wed_txt, R.id.thu_txt, R.id.fri_txt, R.id.sat_txt, R.id.sun_txt };
		for (int i = 0; i < 7; i++)
			assertEquals(tabs[i], ((TextView) screen.findViewById(ids[i])).getText().toString());
		// Monday's two lessons are read through the fragment, with each row prefixed by its half
		// of the day.
		assertEquals(Arrays.asList("上午：数学(09:00-09:40)", "下午：语言(14:00-14:40)"), lessons(0));
		screen.findViewById(R.id.wed_txt).performClick();
		// Clicking the Wednesday tab moves the pager to index 2, since tabs and pages share the
		// same Monday-first order.
		assertEquals(2, pager.getCurrentItem());
	}

	@Test
	public void addLessonIsStoredAndShown() {
		open("head");
		screen.findViewById(R.id.tue_txt).performClick();
		screen.navigationBar.rightBtn.performClick();
		// Confirming an empty form must be refused with a toast, not saved.
		screen.findViewById(R.id.button_lay_ok).performClick();
		assertEquals("填写内容", ShadowToast.getTextOfLatestToast());
		pickTime(R.id.select_sktim1_value, 15, 0);
		pickTime(R.id.select_sktim2_value, 15, 30);
		// with() moves to Tuesday inside the same Monday-to-Sunday week, so the date matches the
		// Tuesday tab selected above.
		LocalDate tuesday = LocalDate.now().with(DayOfWeek.TUESDAY);
		screen.findViewById(R.id.select_date_value).performClick();
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// LocalDate months run 1 to 12 but the dialog takes 0 to 11, hence the minus one.
		d.updateDate(tuesday.getYear(), tuesday.getMonthValue() - 1, tuesday.getDayOfMonth());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		screen.findViewById(R.id.course_select_value).performClick();
		pick(popup(), "美术");
		screen.findViewById(R.id.button_lay_ok).performClick();
		// The saved 15:00–15:30 lesson must appear in Tuesday's list (page 1) under the afternoon
		// label.
		waitFor(() -> lessons(1).contains("下午：美术(15:00-15:30)"));
	}

	@Test
	public void editLessonThenClearTheDay() {
		open("head");
		screen.findViewById(R.id.thu_txt).performClick();
		waitFor(() -> lessons(3).size() == 1);
		// Editing Thursday's only row fills the form with its current times. Only the end time is
		// changed, so the saved row keeps its 08:30 start.
		page(3).getAdapter().getView(0, null, page(3)).findViewById(R.id.update_image).performClick();
		assertEquals("08:30", ((TextView) screen.findViewById(R.id.select_sktim1_value)).getText().toString());
		pickTime(R.id.select_sktim2_value, 9, 20);
		screen.findViewById(R.id.button_lay_ok).performClick();
		waitFor(() -> lessons(3).equals(Arrays.asList("上午：语言(08:30-09:20)")));
		ListView list = page(3);
		// The row at the adapter's last position is deleted, and afterwards Thursday must show no
		// lesson rows.
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).findViewById(R.id.del_image).performClick();
		waitFor(() -> lessons(3).isEmpty());
	}

	@Test
	public void withoutTheWeekDatesAddingAndSwitchingClassReachNoPage() {
		// The URL is a static field shared by every test, so it is saved here and restored in
		// finally even when an assertion fails.
		String weekDates = UrlMgr.URL_Getnowweekdate;
		UrlMgr.URL_Getnowweekdate = "http://127.0.0.1:1/"; // 本周日期取不到
		try {
			screen = Robolectric.buildActivity(CurriculumScheduleActivity.class,
					openTile("head", R.string.home_nav_title_publish_item6)).setup().get();
			// Waits until the latest dialog has closed after the failed request before the form is
			// touched.
			waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
			screen.navigationBar.rightBtn.performClick();
			pickTime(R.id.select_sktim1_value, 15, 0);
			pickTime(R.id.select_sktim2_value, 15, 30);
			screen.findViewById(R.id.select_date_value).performClick();
			((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			screen.findViewById(R.id.course_select_value).performClick();
			pick(popup(), "美术");
			// Saving without the week's dates and then switching class must run without throwing.
			// The final check only needs the class label to update.
			screen.findViewById(R.id.button_lay_ok).performClick();
			screen.navigationBar.titleView.getChildAt(0).performClick();
			pick(popup(), "大一班");
			assertEquals("大一班", ((TextView) screen.findViewById(R.id.class_text_tip)).getText().toString());
		} finally {
			UrlMgr.URL_Getnowweekdate = weekDates;
		}
	}

	@Test
	public void switchingClassReloadsEveryDay() {
		open("head");
		screen.navigationBar.titleView.getChildAt(0).performClick();
		pick(popup(), "大一班");
		assertEquals("大一班", ((TextView) screen.findViewById(R.id.class_text_tip)).getText().toString());
		// After switching class, Monday must reload with the new class's lesson instead of keeping
		// the earlier rows.
		waitFor(() -> lessons(0).equals(Arrays.asList("上午：美术(10:00-10:40)")));
		screen.findViewById(R.id.sun_txt).performClick();
		waitFor(() -> page(6).getAdapter() != null);
		// Sunday's list is filled only after its tab is opened. It must then hold an adapter with
		// no lesson rows.
		assertEquals(new ArrayList<String>(), lessons(6));
	}
}
