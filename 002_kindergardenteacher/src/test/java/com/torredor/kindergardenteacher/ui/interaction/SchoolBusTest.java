/*
 * Opens the school bus tile as the class teacher and checks the five line names in order. Tapping
 * the second line must open a route screen titled with that line's name.
 */
package com.torredor.kindergardenteacher.ui.interaction;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.torredor.kindergardenteacher.AppTestBase;
import com.torredor.kindergardenteacher.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

public class SchoolBusTest extends AppTestBase {
	@Test
	public void busTileListsLinesAndALineOpensItsRoute() {
		SchoolBusActivity bus = Robolectric.buildActivity(SchoolBusActivity.class,
				openTile("teacher", R.string.home_nav_title_hudong_item3)).setup().get();
		ListView lines = (ListView) bus.findViewById(R.id.schoole_bus_list);
		assertEquals(Arrays.asList("一号线", "二号线", "三号线", "四号线", "五号线"), rows(lines, R.id.item_schoole_bus_name));
		// Position 1 is the second line, so the route screen's title must be that line's name.
		lines.performItemClick(null, 1, 1);
		SchoolBusRoutesActivity route = Robolectric.buildActivity(SchoolBusRoutesActivity.class, nextActivity(bus)).setup().get();
		assertEquals("二号线", route.getTitle().toString());
	}
}
