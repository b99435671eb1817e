/*
 * Draws a month as a fixed grid of child cells, starting on the Sunday column of the week that
 * holds the 1st and padding with days from the neighbouring months. currentDay is the one shared
 * state. setDate, showNextMonth and showPreviousMonth replace it. The inner Adapter then
 * recomputes the month bounds, buildeView creates or rebinds each child through the abstract
 * getDayView, and any OnDateChangeListener is told the new date. onMeasure derives cell sizes,
 * onLayout places the cells, and a GestureDetector decides which touches are taken from the cells.
 */
package com.torredor.kindergardenteacher.ui.publish.widget.choosedate;

import android.animation.AnimatorSet;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.Calendar;

/**
 * 月历视图：6 行 7 列显示当月及前后月的日期
 */
public abstract class CalendarView extends ViewGroup implements GestureDetector.OnGestureListener {

    /**
     * Pixel gap above each row; onLayout adds one per row, so row y starts after y + 1 gaps.
     */
    private int linespacing = 1;
    private int column = 7;
    /**
     * Cell width and height, recomputed on every onMeasure pass and read by onLayout; both are 0
     * until the first measure.
     */
    private int wigthOfRow;
    private int heightOfRow;
    private int spaceBetweenColumns = 1;

    protected Context mContext;
    Adapter adapter;
    OnCalenderItemClickListener itemClickListener;

    protected Calendar currentDay = null;

    OnDateChangeListener dateChangeListener;

    GestureDetector gd;

    public Adapter getAdapter() {
        return adapter;
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
    }

    public Calendar getCurrentDay() {
        return currentDay;
    }

    /**
     * Keeps the caller's Calendar itself rather than a copy, so later changes to it change
     * currentDay. A null argument throws when initAdapter clones it.
     */
    public void setDate(Calendar calendar) {
        currentDay = calendar;
        adapter.notifyDataSetChanged();
        notifiListener(calendar);
    }

    private void notifiListener(Calendar calendar) {
        if (dateChangeListener != null) {
            dateChangeListener.dateChange(calendar);
        }
    }

    /**
     * Moves to the 1st of the following month, rebuilds the cells, then notifies; does nothing
     * while currentDay is null.
     */
    public void showNextMonth() {
        if (currentDay != null) {
            this.currentDay = getNextMonth(currentDay);
            adapter.notifyDataSetChanged();
            notifiListener(this.currentDay);
        }
    }

    public void showPreviousMonth() {
        if (currentDay != null) {
            this.currentDay = getBeforeMonth(currentDay);
            adapter.notifyDataSetChanged();
            notifiListener(this.currentDay);
        }
    }

    /**
     * init runs inside this constructor, so the first getDayView calls happen before any subclass
     * constructor body; implementations can rely on mContext but not on subclass fields.
     */
    public CalendarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
        gd = new GestureDetector(context, this);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarView(Context context) {
        this(context, null, 0);
    }

    void init() {
        // currentDay must be set before new Adapter(), whose constructor clones it.
        this.currentDay = Calendar.getInstance();
        adapter = new Adapter();
        setAdapter(adapter);
        buildeView();
    }

    /**
     * Keeps one child per adapter position. A cell is added where none exists; otherwise the
     * existing child is passed as convertView and the returned view is ignored, so getDayView must
     * reuse it. Children past getCount are then removed.
     */
    void buildeView() {
        if (currentDay == null) {
            return;
        }
        if (adapter == null) {
            return;
        }

        int i = 0;
        for (; i < adapter.getCount(); i++) {
            View child = getChildAt(i);
            if (child == null) {
                addView(adapter.getView(i, null, null), i, new LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            } else {
                adapter.getView(i, child, null);
            }
        }
        int num = adapter.getCount();
        for (i = getChildCount() - 1; i >= num; i--) {
            removeViewAt(i);
        }
    }

    /**
     * Returns a copy on the 1st of the next month; December rolls to January of the next year.
     * Both fields are set before any get, so a 31st moving into a 30-day month still lands on the
     * 1st.
     */
    private Calendar getNextMonth(Calendar calendar) {
        int month = calendar.get(Calendar.MONTH);
        Calendar reCal = cloneCalendar(calendar);

        if (month == Calendar.DECEMBER) {
            reCal.set(calendar.get(Calendar.YEAR) + 1, Calendar.JANUARY, 1);
        } else {
            reCal.set(Calendar.MONTH, month + 1);
            reCal.set(Calendar.DAY_OF_MONTH, 1);
        }
        return reCal;
    }

    /**
     * MONTH is zero-based, hence the +1: MONTH 2 with day 5 prints as 3月5日 after the year.
     */
    public String calendarToString(Calendar calendar) {
        StringBuffer sb = new StringBuffer();
        sb.append(calendar.get(Calendar.YEAR) + "年");
        sb.append((calendar.get(Calendar.MONTH) + 1) + "月");
        sb.append((calendar.get(Calendar.DAY_OF_MONTH)) + "日");
        return sb.toString();
    }

    /**
     * For example, 15 March gives 1 February, while 10 January gives 31 December of the year
     * before.
     */
    private Calendar getBeforeMonth(Calendar calendar) {
        int month = calendar.get(Calendar.MONTH);
        Calendar reCal = cloneCalendar(calendar);
        if (month == Calendar.JANUARY) {
            reCal.set(calendar.get(Calendar.YEAR) - 1, Calendar.DECEMBER, 1);
            reCal.set(Calendar.DAY_OF_MONTH, reCal.getActualMaximum(Calendar.DAY_OF_MONTH));
        } else {
            reCal.set(Calendar.MONTH, month - 1);
            reCal.set(Calendar.DAY_OF_MONTH, 1);
        }

        return reCal;
    }

    private Calendar cloneCalendar(Calendar calendar) {
        return (Calendar) calendar.clone();
    }

    /**
     * Tell getDayView whether a cell belongs to the shown month (DAY_TYPE), the previous one (UP)
     * or the next one (DOWN).
     */
    public static final int DAY_TYPE = 0;
    public static final int DAY_TYPE_UP = 1;
    public static final int DAY_TYPE_DOWN = 2;

    /**
     * Called once per cell with a fresh Calendar for that cell; view is the child to rebind, or
     * null when a new cell is needed.
     */
    public abstract View getDayView(int dayType, Calendar calendar, View view);

    public void setItemClickListener(OnCalenderItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setDateChangeListener(OnDateChangeListener dateChangeListener) {
        this.dateChangeListener = dateChangeListener;
    }

    /**
     * Cell x,y starts after x+1 column gaps and x full cells; e.g. with width 50 and gap 1, column
     * 2 starts at 3 + 100 = 103. The last column uses the child's measured width and the last row
     * stretches to the view's bottom, b - t.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                int x = i % column;
                int y = i / column;
                View child = getChildAt(i);
                int ll = spaceBetweenColumns * (x + 1) + wigthOfRow * x;
                int tt = (y + 1) * linespacing + heightOfRow * y;
                int rr = ll + wigthOfRow;
                int bb = tt + heightOfRow;
                if (x == column - 1) {
                    rr = ll + child.getMeasuredWidth();
                }
                // row comes from onMeasure; 42 / 7 gives 6, so the sixth row absorbs leftover
                // height.
                if (y == row - 1) {
                    bb = b - t;
                }
                child.layout(ll, tt, rr, bb);
            }
        }
    }

    private int row;

    /**
     * AT_MOST and UNSPECIFIED: size rows from the first child's natural height, within the given
     * height for AT_MOST. EXACTLY: splits the given height into equal rows after line spacing.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        switch (MeasureSpec.getMode(heightMeasureSpec)) {
            case MeasureSpec.UNSPECIFIED:
            case MeasureSpec.AT_MOST:
                if (adapter != null) {
                    row = adapter.getCount() / column;
                    wigthOfRow = (widthSize - column * spaceBetweenColumns) / column;
                    View child = getChildAt(0);
                    if (child != null) {
                        // The first child is measured with the parent's own height spec, so its
                        // natural height sets heightOfRow; every child, the first included, then
                        // gets the same specs.
                        int newHeight = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.getMode(heightMeasureSpec));
                        int newWigth = MeasureSpec.makeMeasureSpec(wigthOfRow, MeasureSpec.EXACTLY);
                        child.measure(newWigth, newHeight);
                        heightOfRow = child.getMeasuredHeight();
                        for (int i = 0; i < getChildCount(); i++) {
                            getChildAt(i).measure(newWigth, newHeight);
                        }
                    }
                    setMeasuredDimension(widthSize, heightOfRow * row);
                }
                break;
            case MeasureSpec.EXACTLY:
                if (adapter != null) {
                    row = adapter.getCount() / column;
                    // For example, height 300 and width 360 give rows of (300 - 6) / 6 = 49 and
                    // cells of (360 - 7) / 7 = 50, with the remainder dropped.
                    heightOfRow = (heightSize - row * linespacing) / row;
                    wigthOfRow = (widthSize - column * spaceBetweenColumns) / column;
                }
                // With a null adapter the sizes from the previous pass are reused.
                int newWigth = MeasureSpec.makeMeasureSpec(wigthOfRow, MeasureSpec.EXACTLY);
                int newHeight = MeasureSpec.makeMeasureSpec(heightOfRow, MeasureSpec.EXACTLY);
                for (int i = 0; i < getChildCount(); i++) {
                    getChildAt(i).measure(newWigth, newHeight);
                }
                setMeasuredDimension(widthSize, heightSize);
                break;
            default:
                break;
        }
    }

    /**
     * A gesture is taken from the cells only when the detector reports it consumed. Of the
     * callbacks below only onFling returns true, so flings are intercepted while taps reach the
     * cells' click listeners.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return (gd.onTouchEvent(ev));
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {

        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {

        return true;
    }

    /**
     * Maps the 42 positions onto dates. Columns follow Calendar.DAY_OF_WEEK, so position 0 is a
     * Sunday and the 1st sits at position firstDayOfWeek - 1.
     */
    class Adapter {
        int firstDayOfWeek;
        Calendar firstDayOfMonth;
        Calendar endDayOfMonth;
        Calendar beforeMonth;

        public Adapter() {
            initAdapter();
        }

        /**
         * Must rerun whenever currentDay changes, because getView reads only these cached values;
         * firstDayOfWeek runs from 1 for Sunday to 7 for Saturday.
         */
        void initAdapter() {
            firstDayOfMonth = cloneCalendar(currentDay);
            firstDayOfMonth.set(Calendar.DAY_OF_MONTH, 1);
            firstDayOfWeek = firstDayOfMonth.get(Calendar.DAY_OF_WEEK);
            endDayOfMonth = cloneCalendar(currentDay);
            endDayOfMonth.set(Calendar.DAY_OF_MONTH,
                    currentDay.getActualMaximum(Calendar.DAY_OF_MONTH));
            beforeMonth = getBeforeMonth(currentDay);
        }

        public void notifyDataSetChanged() {
            initAdapter();
            buildeView();
        }

        public int getCount() {
            return 42;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            int date;
            View view;
            // For example, with the 1st on a Wednesday (firstDayOfWeek 4) after a 31-day month,
            // positions 0, 1 and 2 show 29, 30 and 31.
            if ((position + 1) < firstDayOfWeek) { // 上月
                date = beforeMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
                Calendar c = cloneCalendar(beforeMonth);
                c.set(Calendar.DAY_OF_MONTH, date - firstDayOfWeek + 2 + position);
                view = getDayView(DAY_TYPE_UP, c, convertView);

            } else if ((position - firstDayOfWeek + 1) < endDayOfMonth
                    .get(Calendar.DAY_OF_MONTH)) {
                // 本月
                date = firstDayOfMonth.get(Calendar.DAY_OF_MONTH)
                        + (position - firstDayOfWeek + 1);
                // position - firstDayOfWeek + 1 is the zero-based day offset; with firstDayOfWeek
                // 4, position 3 is the 1st and position 32 the 30th.
                Calendar c = cloneCalendar(firstDayOfMonth);
                c.set(Calendar.DAY_OF_MONTH, date);
                view = getDayView(DAY_TYPE, c, convertView);
            } else {// 下月
                date = position + 2 - firstDayOfWeek
                        - endDayOfMonth.get(Calendar.DAY_OF_MONTH);
                // Keeps counting past the month length: in a 30-day month starting on a Wednesday,
                // position 33 gives 33 + 2 - 4 - 30 = 1.
                Calendar c = cloneCalendar(getNextMonth(firstDayOfMonth));
                c.set(Calendar.DAY_OF_MONTH, date);
                view = getDayView(DAY_TYPE_DOWN, c, convertView);
            }
            return view;
        }
    }

    /**
     * Value from the latest measure pass; 0 before the view has been measured.
     */
    public int getHeightOfRow() {
        return heightOfRow;
    }

    public void setExpandedAndReduce(ExpandedAndReduce expandedAndReduce) {
        this.expandedAndReduce = expandedAndReduce;
    }

    ExpandedAndReduce expandedAndReduce;

    AnimatorSet mCalendarAnimatorSet = new AnimatorSet();

}
