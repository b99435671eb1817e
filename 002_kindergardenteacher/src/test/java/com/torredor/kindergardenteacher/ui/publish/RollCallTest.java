/*
 * Checks roll call: signing one child in by tapping its cell, signing everyone in with the all
 * button, switching the title to sign-out mode and signing one child out, then opening sign-in
 * records from the right button. A second test expects sign-out of a child never signed in to fail
 * and leave the count at zero. The same counter view shows the sign-in or sign-out count depending
 * on the mode.
 */
package com.torredor.kindergardenteacher.ui.publish;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;
import android.widget.TextView;

import com.torredor.kindergardenteacher.AppTestBase;
import com.torredor.kindergardenteacher.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class RollCallTest extends AppTestBase {
	@Test
	public void signOneAndAllInThenSignOutAndOpenRecords() {
		CallBabyActivity a = Robolectric.buildActivity(CallBabyActivity.class, openTile("head", R.string.home_nav_title_publish_item3)).setup().get();
		GridView grid = (GridView) a.findViewById(R.id.callbaby_list);
		TextView signed = (TextView) a.findViewById(R.id.yiqiandao), unsigned = (TextView) a.findViewById(R.id.weiqiandao);
		// The initial load is over once the counter reads zero signed in.
		waitFor(() -> text(signed).equals("签到0人"));
		assertEquals("全部2人", text((TextView) a.findViewById(R.id.quanbu)));
		grid.performItemClick(null, 0, 0);
		waitFor(() -> text(signed).equals("签到1人"));
		assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
		assertEquals("未签1人", text(unsigned));
		// Signing all covers the remaining child, so the unsigned count drops to zero.
		a.findViewById(R.id.quanqian).performClick();
		waitFor(() -> text(signed).equals("签到2人"));
		assertEquals("未签0人", text(unsigned));

		// The first child of the title view switches to sign-out mode, which resets the shared
		// counter to a sign-out count.
		a.navigationBar.titleView.getChildAt(0).performClick();
		waitFor(() -> text(signed).equals("签退0人"));
		// Position 1 was signed in by the sign-all step, so its sign-out succeeds.
		grid.performItemClick(null, 1, 1);
		waitFor(() -> text(signed).equals("签退1人"));
		assertEquals("签退成功", ShadowToast.getTextOfLatestToast());

		a.navigationBar.rightBtn.performClick();
		// Only the target class of the started intent is checked; the records screen is not built
		// here.
		assertEquals(SignInRecordsActivity.class.getName(), nextActivity(a).getComponent().getClassName());
	}

	@Test
	public void signOutOfAChildNotSignedInFails() {
		CallBabyActivity a = Robolectric.buildActivity(CallBabyActivity.class, openTile("teacher", R.string.home_nav_title_publish_item3)).setup().get();
		TextView signed = (TextView) a.findViewById(R.id.yiqiandao);
		waitFor(() -> text(signed).equals("签到0人"));
		a.navigationBar.titleView.getChildAt(0).performClick();
		waitFor(() -> text(signed).equals("签退0人"));
		((GridView) a.findViewById(R.id.callbaby_list)).performItemClick(null, 0, 0);
		// The failure arrives asynchronously as a toast, so the test waits on its text.
		waitFor(() -> "签退失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("签退0人", text(signed));
	}
}
