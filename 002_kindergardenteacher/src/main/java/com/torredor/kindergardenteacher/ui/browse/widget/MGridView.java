/*
 * A GridView that asks for all the height its rows need, so every row is shown inside a scrolling
 * parent.
 */
package com.torredor.kindergardenteacher.ui.browse.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 列表项中的表格：展开全部行，自身不滚动
 */
public class MGridView extends GridView {

	public MGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 fits within a MeasureSpec's size bits, and AT_MOST lets the grid
		// size itself to its full content.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
