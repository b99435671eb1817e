/*
 * One-method callback taking a Calendar, held by CalendarView via setItemClickListener.
 */
package com.torredor.kindergardenteacher.ui.publish.widget.choosedate;

import java.util.Calendar;

public interface OnCalenderItemClickListener {

    public void onItemClick(Calendar calendar);
}
