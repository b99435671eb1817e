/*
 * Supplies CalendarView's day cells as inflated layouts. Dates in the shown month are white, dates
 * from neighbouring months are gray, and the cell equal to currentDay is highlighted. Tapping any
 * cell reports that cell's date to onItemClickListener.
 */
package com.torredor.kindergardenteacher.ui.publish.widget.choosedate;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torredor.kindergardenteacher.R;

import java.util.Calendar;

public class ChooseDateView extends CalendarView {

    OnItemClickListener onItemClickListener;

    public ChooseDateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ChooseDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChooseDateView(Context context) {
        super(context);
    }

    /**
     * Reuses convertView when one is given and always returns it, which is what lets buildeView
     * rebind cells in place.
     */
    @Override
    public View getDayView(int dayType, final Calendar calendar, View convertView) {

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.choose_day_calendar_view_item, null);
        }

        TextView dateView = (TextView) convertView.findViewById(R.id.date_view);
        switch (dayType) {
            case DAY_TYPE:
                // compareTo compares full instants. Cells are clones of currentDay with only the
                // day changed, so the match is the cell on currentDay's day, such as the 1st after
                // showNextMonth.
                if (calendar.compareTo(currentDay) == 0) {
                    dateView.setTextColor(Color.rgb(253, 229, 4));
                    dateView.setBackgroundResource(R.drawable.data_choose_back);
                } else {
                    dateView.setTextColor(Color.WHITE);
                    dateView.setBackgroundResource(0);
                }
                dateView.setText(calendar.get(Calendar.DAY_OF_MONTH) + "");
                break;
            case DAY_TYPE_UP:
            case DAY_TYPE_DOWN:
                dateView.setTextColor(Color.GRAY);
                dateView.setBackgroundResource(0);
                dateView.setText(calendar.get(Calendar.DAY_OF_MONTH) + "");
                break;
        }
        // A new listener on each rebind captures this cell's Calendar; onItemClickListener is read
        // at tap time, so it can be set after the cells exist.
        convertView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(calendar);
                }
            }
        });
        return convertView;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {

        void onItemClick(Calendar calendar);
    }
}
