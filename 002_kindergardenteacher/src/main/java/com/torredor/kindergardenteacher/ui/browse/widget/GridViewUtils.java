/*
 * Applies a column count to a grid and changes nothing else about its layout.
 */
package com.torredor.kindergardenteacher.ui.browse.widget;

import android.widget.GridView;

public class GridViewUtils {

	/**
	 * 设置列数；MGridView 的高度随行数展开
	 */
	public static void updateGridViewLayoutParams(GridView gridView, int numColumns) {
		gridView.setNumColumns(numColumns);
	}
}
