/*
 * Opens sign-in records from the roll call screen and picks a month with the date picker. It then
 * checks per-child attendance counts for that month. Finally it opens a child's calendar and reads
 * the sign-in and sign-out times for a recorded day; a day without a record gives a toast instead.
 */
package com.torredor.kindergardenteacher.ui.publish;

import static org.junit.Assert.assertEquals;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.torredor.kindergardenteacher.AppTestBase;
import com.torredor.kindergardenteacher.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SignInRecordsTest extends AppTestBase {
	/**
	 * Builds the row view through the adapter with a null convertView and reads its record text.
	 */
	private static String record(ListView list, int i) {
		return text((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.record));
	}

	/** 日历里某天的格子 */
	private static int day(GridView days, String date) {
		// Scans from position 0 until a cell's itemDate matches; the loop has no bound, so the
		// date must be in the grid.
		for (int i = 0;; i++)
			if (((SignInRecordsDetailActivity.chooseDateItem) days.getAdapter().getItem(i)).itemDate.equals(date))
				return i;
	}

	@Test
	public void pickedMonthCountsAndChildCalendar() {
		CallBabyActivity call = Robolectric.buildActivity(CallBabyActivity.class, openTile("teacher", R.string.home_nav_title_publish_item3)).setup().get();
		call.navigationBar.rightBtn.performClick();
		SignInRecordsActivity r = Robolectric.buildActivity(SignInRecordsActivity.class, nextActivity(call)).setup().get();
		ListView list = (ListView) r.findViewById(R.id.records_list);
		waitFor(() -> list.getAdapter() != null);
		r.findViewById(R.id.time_text_tip).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based, so 8 is the ninth month, which the label assertion
		// below reads as month 9.
		picker.updateDate(2026, 8, 1);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The records list reloads for the picked month, so the test waits for the first row's
		// count to change.
		waitFor(() -> record(list, 0).equals("到园2天"));
		assertEquals("2026年9月", text((TextView) r.findViewById(R.id.time_text_tip)));
		assertEquals("到园1天", record(list, 1));

		list.performItemClick(null, 0, 0);
		SignInRecordsDetailActivity d = Robolectric.buildActivity(SignInRecordsDetailActivity.class, nextActivity(r)).setup().get();
		// The calendar header shows the month with two digits.
		assertEquals("2026年09月", text((TextView) d.findViewById(R.id.calendar_mouth_text)));
		GridView days = (GridView) d.findViewById(R.id.choose_date_view);
		// Waits until the day's cell is flagged as having a record before tapping it.
		waitFor(() -> ((SignInRecordsDetailActivity.chooseDateItem) days.getAdapter().getItem(day(days, "2026-09-01"))).hasrecordKey);
		days.performItemClick(null, day(days, "2026-09-01"), 0);
		assertEquals("入园时间：8:02", text((TextView) d.findViewById(R.id.signintext)));
		assertEquals("出园时间：17:30", text((TextView) d.findViewById(R.id.signouttext)));
		// This day has no record, so a toast is shown instead of times.
		days.performItemClick(null, day(days, "2026-09-03"), 0);
		assertEquals("今天没有签到记录", ShadowToast.getTextOfLatestToast());
	}
}
