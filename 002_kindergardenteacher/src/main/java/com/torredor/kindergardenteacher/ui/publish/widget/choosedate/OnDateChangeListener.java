/*
 * Called by CalendarView with the new currentDay after setDate or month navigation.
 */
package com.torredor.kindergardenteacher.ui.publish.widget.choosedate;

import java.util.Calendar;

public interface OnDateChangeListener {
    public void dateChange(Calendar calendar);
}
