/*
 * Drives the daily-report screen opened from its home tile as the head account. The test waits for
 * the roster, picks the first child, gives every category the first option in its dialog, and
 * sends with a text. It then checks the counters, the toast and that the child has left the strip.
 * The next child starts with no ratings, so sending it at once is refused.
 */
package com.torredor.kindergardenteacher.ui.publish;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.torredor.kindergardenteacher.AppTestBase;
import com.torredor.kindergardenteacher.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class DailyReportTest extends AppTestBase {
	@Test
	public void rateAPickedChildSendThenNextNeedsNewRatings() {
		EducationSchoolAndHomeActivity a = Robolectric.buildActivity(EducationSchoolAndHomeActivity.class, openTile("head", R.string.home_nav_title_publish_item4)).setup().get();
		TextView sent = (TextView) a.findViewById(R.id.yfs_student);
		ViewGroup strip = (ViewGroup) ((ViewGroup) a.findViewById(R.id.id_horizontalScrollView)).getChildAt(0);
		// Both conditions are awaited together: the sent counter and the child strip must both
		// reflect the loaded roster of two before anything is clicked.
		waitFor(() -> text(sent).equals("已发送0人") && strip.getChildCount() == 2);
		assertEquals("全班2人", text((TextView) a.findViewById(R.id.all_student)));
		// The overlay stays visible until a child is picked, and the click on a strip entry below
		// hides it.
		assertEquals(View.VISIBLE, a.findViewById(R.id.mengban).getVisibility());
		strip.getChildAt(0).performClick();
		assertEquals(View.GONE, a.findViewById(R.id.mengban).getVisibility());
		// Each rating view opens an alert dialog, and item 0 is chosen every time; the temperature
		// assertion after the loop confirms the last pick was applied.
		for (int id : new int[] { R.id.eat_pj_img, R.id.dabian_pj_img, R.id.xinqing_img, R.id.sleep_pj_img, R.id.drink_pj_img, R.id.temp_pj_img }) {
			a.findViewById(id).performClick();
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		}
		assertEquals("好", text((TextView) a.findViewById(R.id.temp_pj)));
		((EditText) a.findViewById(R.id.send_content)).setText("今天吃得很好");
		a.findViewById(R.id.send_btn).performClick();
		// A successful send raises the sent count from 0 to 1 and shrinks the strip from two
		// entries to one.
		waitFor(() -> text(sent).equals("已发送1人") && strip.getChildCount() == 1);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		assertEquals("未发送1人", text((TextView) a.findViewById(R.id.wqd_student)));

		// The remaining child has no ratings set, so pressing send alone must give the
		// incomplete-report toast.
		strip.getChildAt(0).performClick();
		a.findViewById(R.id.send_btn).performClick();
		assertEquals("请填写完整的日评信息", ShadowToast.getTextOfLatestToast());
	}
}
