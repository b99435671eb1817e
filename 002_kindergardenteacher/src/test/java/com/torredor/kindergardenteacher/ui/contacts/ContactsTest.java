/*
 * Opens the address book from the head teacher's home screen and checks grouped staff rows,
 * searching and dialling. The first adapter is kept as all. A search with no match must show a
 * toast and leave that very adapter in place. A matching search must replace it with a result
 * whose call button starts a dial intent.
 */
package com.torredor.kindergardenteacher.ui.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.torredor.kindergardenteacher.AppTestBase;
import com.torredor.kindergardenteacher.R;
import com.torredor.kindergardenteacher.network.service.response.GetMailListResponse.GetMailListItem;
import com.torredor.kindergardenteacher.ui.home.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ContactsTest extends AppTestBase {

	/**
	 * Heading rows and staff rows share the same item type, which is why position 0 yields a group
	 * title here.
	 */
	private static String name(ListAdapter a, int i) {
		return ((GetMailListItem) a.getItem(i)).teachername;
	}

	@Test
	public void staffUnderGroupsSearchAndCall() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, login("head", "123456")).setup().get();
		home.findViewById(R.id.home_addresslist_pic).performClick();
		ContactsActivity c = Robolectric.buildActivity(ContactsActivity.class, nextActivity(home)).setup().get();
		ListView list = (ListView) c.findViewById(R.id.search_list);
		waitFor(() -> list.getAdapter() != null);
		ListAdapter all = list.getAdapter();
		assertEquals("园领导", name(all, 0));
		// The group heading at position 0 must be disabled, so it does not behave like a staff
		// row.
		assertFalse(all.isEnabled(0));
		assertEquals("王丽", name(all, 1));
		assertEquals("老师", name(all, 2));

		EditText search = (EditText) c.findViewById(R.id.search_content);
		search.setText("没有这人");
		assertEquals("没有匹配[没有这人]的搜索结果", ShadowToast.getTextOfLatestToast());
		// This compares references, not contents: an unmatched search has to keep the original
		// adapter object.
		assertTrue(list.getAdapter() == all);

		search.setText("赵");
		// One matching name gives a one-row list with no heading row in front of it.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("赵敏", name(list.getAdapter(), 0));
		list.getAdapter().getView(0, null, list).findViewById(R.id.search_item_down).performClick();
		Intent call = nextActivity(c);
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		// The dial intent carries the number as a tel: URI, so the call button does not place the
		// call itself.
		assertEquals("tel:13800000003", call.getDataString());
	}
}
