/*
 * Shows a date picker dialog reduced to year and month by hiding the day column after the dialog
 * is shown. The title is rebuilt from year and month at construction and on every change. show
 * searches the dialog window for its DatePicker and uses reflection on a private field, whose name
 * depends on the Android version, to hide the day spinner.
 */
package com.torredor.kindergardenteacher.ui.home.widget;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import java.lang.reflect.Field;

public class CustomerDatePickerDialog extends DatePickerDialog {
	/**构造函数**/
	public CustomerDatePickerDialog(
			Context context, OnDateSetListener callBack,
			int year, int monthOfYear) {  
        // The day is fixed at 3 because only year and month are shown to the user.
        super(context, callBack, year, monthOfYear, 3);   
        // Months are zero-based, so monthOfYear 11 is shown as month 12.
        setTitle(year+"年"+(monthOfYear+1)+"月");
    }
	
	@Override
	public void onDateChanged(DatePicker view, int year, int month, int day) {  
	    setTitle(year+"年"+(month+1)+"月");
	}  
	
	@Override
	public void show() {
		// The view tree exists only after super.show, so the search must come after it.
		super.show();
		DatePicker mDatePicker = findDatePicker((ViewGroup) getWindow()  
				.getDecorView());
		if (mDatePicker != null) {
			Field f;
			Class dpClass = mDatePicker.getClass();  
			try {
				// Levels above Ice Cream Sandwich look for mDaySpinner, older ones for mDayPicker;
				// if the field is missing, the exception is printed and the day column stays
				// visible.
				if (Integer.valueOf(Build.VERSION.SDK) > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {  
					f = dpClass.getDeclaredField("mDaySpinner");  
					f.setAccessible(true);
					LinearLayout dayPicker =  (LinearLayout)f.get(mDatePicker);
					dayPicker.setVisibility(View.GONE);
				}else {  
					f = dpClass.getDeclaredField("mDayPicker");  
					f.setAccessible(true);
					LinearLayout dayPicker =  (LinearLayout)f.get(mDatePicker);
					dayPicker.setVisibility(View.GONE);
				}
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Depth-first search returning the first DatePicker found, or null when group is null or holds
	 * none.
	 */
	private DatePicker findDatePicker(ViewGroup group) {
		if (group != null) {
			for (int i = 0, j = group.getChildCount(); i < j; i++) {
				View child = group.getChildAt(i);
				if (child instanceof DatePicker) {
					return (DatePicker) child;
				} else if (child instanceof ViewGroup) {
					DatePicker result = findDatePicker((ViewGroup) child);
					if (result != null)
						return result;
				}
			}
		}
		return null;
	}
}
