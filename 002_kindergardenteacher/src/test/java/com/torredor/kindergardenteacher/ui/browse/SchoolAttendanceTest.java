/*
 * Checks the attendance overview in school management, and the pages it leads to, against sign-in
 * rows added to the stub store for today. With four children, two signed in and one signed out,
 * the overview shows those counts, a donut chart, and bars scaled to the school total. The
 * today-detail page shows six figures and a bar chart. The not-signed-in and not-signed-out pages
 * list children grouped under class names.
 */
package com.torredor.kindergardenteacher.ui.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.LinearLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.torredor.kindergardenteacher.R;
import com.torredor.kindergardenteacher.ui.browse.chart.PanelBar;
import com.torredor.kindergardenteacher.ui.browse.chart.PanelDountChart2;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class SchoolAttendanceTest extends ManageTestBase {
	/**
	 * Builds a sign-in row in the shape the stub store holds, always with school key 1.
	 */
	private static JsonObject signin(String babykey, String classkey, String date, String intime, String outtime) {
		JsonObject r = new JsonObject();
		r.addProperty("babykey", babykey);
		r.addProperty("schoolkey", "1");
		r.addProperty("classkey", classkey);
		r.addProperty("date", date);
		r.addProperty("intime", intime);
		r.addProperty("outtime", outtime);
		return r;
	}

	@Test
	public void overviewTodayDetailAndUnsignedChildren() {
		// 今天：张小明签到并签退，陈乐乐只签到
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// Rows are added to the store before the page opens, so its first load already sees them.
		JsonArray signins = server.store().rows("signins");
		signins.add(signin("31", "11", today, "08:01", "16:30"));
		signins.add(signin("33", "12", today, "08:10", ""));
		SchoolManagementActivity sm = openSchoolManagement().get();
		// Waiting for the total of 4 makes sure the overview reply has arrived before the other
		// counts are read.
		waitFor(() -> text(sm, R.id.all_baby_num).equals("4"));
		assertEquals("2", text(sm, R.id.all_baby_qiandao_num));
		assertEquals("1", text(sm, R.id.all_baby_qiantui_num));
		assertTrue(text(sm, R.id.date).startsWith(today));
		assertTrue(((LinearLayout) sm.findViewById(R.id.circle_layout)).getChildAt(0) instanceof PanelDountChart2);
		// 签到条是全园条的一半，签退条是四分之一
		int full = sm.findViewById(R.id.all_baby_chart_unit).getWidth();
		assertTrue(full > 40);
		// Two of four signed in gives half the full width, and one of four signed out gives a
		// quarter. The delta of 1 allows for integer rounding.
		assertEquals(full / 2, sm.findViewById(R.id.all_baby_qiandao_chart_unit).getLayoutParams().width, 1);
		assertEquals(full / 4, sm.findViewById(R.id.all_baby_qiantui_chart_unit).getLayoutParams().width, 1);

		sm.navigationBar.rightBtn.performClick();
		TodayDetailActivity detail = Robolectric.buildActivity(TodayDetailActivity.class, nextActivity(sm)).setup().get();
		// Six bars in all. The two paid and two unpaid add up to the four children.
		waitFor(() -> detail.dataSource.size() == 6);
		List<Integer> nums = new ArrayList<>();
		for (PanelBar.CharObj o : detail.dataSource)
			nums.add(o.num);
		// 全园宝贝、签到、签退、家长、已付费、未付费
		assertEquals(Arrays.asList(4, 2, 1, 4, 2, 2), nums);
		assertTrue(((LinearLayout) detail.findViewById(R.id.chart_lay)).getChildAt(0) instanceof PanelBar);

		detail.findViewById(R.id.view_weiqiandao).performClick();
		UnQianDaoActivity notIn = Robolectric.buildActivity(UnQianDaoActivity.class, nextActivity(detail)).setup().get();
		GridView inGrid = (GridView) notIn.findViewById(R.id.view_list);
		waitFor(() -> !rows(inGrid, R.id.babay_name).isEmpty());
		assertEquals("未签到记录", notIn.navigationBar.titleText.getText().toString());
		// Class names appear as rows ahead of their children, so the grid mixes class headers and
		// child names.
		assertEquals(Arrays.asList("小一班", "刘甜甜", "大一班", "周月"), rows(inGrid, R.id.babay_name));

		detail.findViewById(R.id.view_weiqiantui).performClick();
		UnQianDaoActivity notOut = Robolectric.buildActivity(UnQianDaoActivity.class, nextActivity(detail)).setup().get();
		GridView outGrid = (GridView) notOut.findViewById(R.id.view_list);
		waitFor(() -> !rows(outGrid, R.id.babay_name).isEmpty());
		// The not-signed-out list adds the child who signed in without signing out, but leaves out
		// the child who did both.
		assertEquals(Arrays.asList("小一班", "刘甜甜", "大一班", "陈乐乐", "周月"), rows(outGrid, R.id.babay_name));
	}
}
