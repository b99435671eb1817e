// Stand-in for the StickyGridHeaders library: a GridView that starts each group with a header row
// (the header in the first column, the rest of the row empty). Headers do not stick.
package com.tonicartos.widget.stickygridheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;

public class StickyGridHeadersGridView extends GridView {

	// 无初始化表达式：GridView 的构造函数会先调用 setNumColumns
	private int mRequestedColumns;

	public StickyGridHeadersGridView(Context context) {
		super(context);
	}

	public StickyGridHeadersGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StickyGridHeadersGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setNumColumns(int numColumns) {
		mRequestedColumns = numColumns;
		super.setNumColumns(numColumns);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (adapter instanceof StickyGridHeadersSimpleAdapter) {
			int columns = mRequestedColumns > 0 ? mRequestedColumns : Math.max(getNumColumns(), 1);
			adapter = new HeaderRowAdapter((StickyGridHeadersSimpleAdapter) adapter, columns);
		}
		super.setAdapter(adapter);
	}

	/** 在每组前插入一行：表头 + 空格，组末不足一行时补空格。 */
	private static class HeaderRowAdapter extends BaseAdapter {

		private static final int FILLER = -1;

		private final StickyGridHeadersSimpleAdapter mSimple;

		private final int mColumns;

		// 每个格子：>= 0 为条目位置，FILLER 为空格，其余为 -(条目位置 + 2) 的表头
		private final ArrayList<Integer> mCells = new ArrayList<Integer>();

		HeaderRowAdapter(StickyGridHeadersSimpleAdapter simple, int columns) {
			mSimple = simple;
			mColumns = columns;
			buildHeaderRows();
			simple.registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					buildHeaderRows();
					notifyDataSetChanged();
				}

				@Override
				public void onInvalidated() {
					buildHeaderRows();
					notifyDataSetInvalidated();
				}
			});
		}

		private void buildHeaderRows() {
			mCells.clear();
			for (int i = 0; i < mSimple.getCount(); i++) {
				if (i == 0 || mSimple.getHeaderId(i) != mSimple.getHeaderId(i - 1)) {
					while (mCells.size() % mColumns != 0) {
						mCells.add(FILLER);
					}
					mCells.add(-(i + 2));
					for (int c = 1; c < mColumns; c++) {
						mCells.add(FILLER);
					}
				}
				mCells.add(i);
			}
		}

		@Override
		public int getCount() {
			return mCells.size();
		}

		@Override
		public Object getItem(int position) {
			int cell = mCells.get(position);
			return cell >= 0 ? mSimple.getItem(cell) : null;
		}

		@Override
		public long getItemId(int position) {
			int cell = mCells.get(position);
			return cell >= 0 ? mSimple.getItemId(cell) : -1;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			return mCells.get(position) >= 0;
		}

		@Override
		public int getViewTypeCount() {
			return mSimple.getViewTypeCount() + 2;
		}

		@Override
		public int getItemViewType(int position) {
			int cell = mCells.get(position);
			if (cell == FILLER) {
				return mSimple.getViewTypeCount();
			}
			if (cell < 0) {
				return mSimple.getViewTypeCount() + 1;
			}
			return mSimple.getItemViewType(cell);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int cell = mCells.get(position);
			if (cell == FILLER) {
				return convertView != null ? convertView : new View(parent.getContext());
			}
			if (cell < 0) {
				return mSimple.getHeaderView(-cell - 2, convertView, parent);
			}
			return mSimple.getView(cell, convertView, parent);
		}
	}
}
