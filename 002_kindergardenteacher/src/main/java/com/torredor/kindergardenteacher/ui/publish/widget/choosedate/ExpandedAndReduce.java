package com.torredor.kindergardenteacher.ui.publish.widget.choosedate;

/**
 * Lets a calendar view ask its host to collapse or expand it; the STATUS constants are the values
 * getCurrentStatus returns.
 */
public interface ExpandedAndReduce{
	final static int STATUS_BEGIN = 0;
    final static int STATUS_SCROLLING = 1;
    final static int STATUS_END = 2;
    final static int STATUS_DEVELOP = 3;
    final static int STATUS_CLOSE = 4;
    
    /**
     * @param heightOfRow
     * @param rowNum
     * 
     * request calendar view to close or reduce
     */
    public void requestClose(int heightOfRow,int rowNum);
    /**
     * 
     * request calendar view to develop
     */
    public void requestDevelop();
    /**
     * 
     * @return the operation CalendarView is doing
     */
    public int getCurrentStatus();
}
