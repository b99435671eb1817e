package com.torredor.kindergardenteacher.ui.interaction;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.torredor.kindergardenteacher.AppTestBase;
import com.torredor.kindergardenteacher.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SchoolBusTest extends AppTestBase {
	@Test
	public void listsBusLinesAndOpensARoute() {
		SchoolBusActivity bus = Robolectric.buildActivity(SchoolBusActivity.class).setup().get();
		ListView lines = (ListView) bus.findViewById(R.id.schoole_bus_list);
		assertEquals(5, lines.getAdapter().getCount());
		assertEquals("一号线", text(lines, 0, R.id.item_schoole_bus_name));
		assertEquals("五号线", text(lines, 4, R.id.item_schoole_bus_name));
		SchoolBusRoutesActivity route = Robolectric.buildActivity(SchoolBusRoutesActivity.class,
				SchoolBusRoutesActivity.createIntent(bus, (SchoolBusActivity.resoureObj) lines.getAdapter().getItem(2))).setup().get();
		assertEquals("三号线", route.getTitle().toString());
	}
}
