/*
 * Wraps the data adapter so that the header frame takes position 0 and blank cells fill the
 * positions up to mColumns, which shifts every data position by mColumns. addHeaderView has to run
 * before setAdapter. onMeasure keeps mColumns in step with the measured column count and notifies
 * the wrapper when that count changes.
 */
package com.torredor.kindergardenteacher.ui.home.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * 带头部的表格：头部占第一行（首格铺满整行，其余为同高空格），数据从第二行开始
 */
public class HeaderGridView extends GridView {
	private FrameLayout mHeader;
	/**
	 * Starts at 1 until the first measure reports the real column count.
	 */
	private int mColumns = 1;
	private BaseAdapter mWrapper;

	public HeaderGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 须在 setAdapter 之前调用
	 */
	public void addHeaderView(View v) {
		mHeader = new FrameLayout(getContext()) {
			@Override
			protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
				// For example, a grid measured at 720 pixels with 16 padding on each side gives
				// 688. Before the grid has been measured, the result would be negative, so it is
				// clamped to 0.
				int width = Math.max(0, HeaderGridView.this.getMeasuredWidth()
						- HeaderGridView.this.getPaddingLeft() - HeaderGridView.this.getPaddingRight());
				super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
			}
		};
		mHeader.addView(v);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// 列数在测量时才确定
		if (mWrapper != null && getNumColumns() > 0 && getNumColumns() != mColumns) {
			// For example, going from 1 to 3 columns adds two blank cells, which keeps the first
			// data item at the start of the second row.
			mColumns = getNumColumns();
			mWrapper.notifyDataSetChanged();
		}
	}

	@Override
	public void setAdapter(final ListAdapter adapter) {
		// Without a header, the adapter is used unchanged and mWrapper stays null, so onMeasure
		// never notifies anything.
		if (mHeader == null) {
			super.setAdapter(adapter);
			return;
		}
		mWrapper = new BaseAdapter() {
			@Override
			public int getCount() {
				// For example, 3 columns and 10 items give 13 positions, with positions 0 to 2
				// forming the header row.
				return mColumns + adapter.getCount();
			}

			@Override
			public Object getItem(int position) {
				return position < mColumns ? null : adapter.getItem(position - mColumns);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public int getViewTypeCount() {
				return adapter.getViewTypeCount();
			}

			@Override
			public int getItemViewType(int position) {
				// Header-row cells get the header-or-footer type, which the list does not recycle,
				// so getViewTypeCount needs no extra type for them.
				return position < mColumns ? ITEM_VIEW_TYPE_HEADER_OR_FOOTER : adapter.getItemViewType(position - mColumns);
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (position == 0) {
					return mHeader;
				}
				if (position < mColumns) {
					// 与头部同高的空格，使下一行从头部下方开始
					return new View(getContext()) {
						@Override
						protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
							// Reads the header's last measured height, so the blank cell matches
							// the header once the header has been measured.
							setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), mHeader.getMeasuredHeight());
						}
					};
				}
				return adapter.getView(position - mColumns, convertView, parent);
			}

			// 数据适配器的 notifyDataSetChanged 也通知表格
			@Override
			public void registerDataSetObserver(DataSetObserver observer) {
				super.registerDataSetObserver(observer);
				adapter.registerDataSetObserver(observer);
			}

			@Override
			public void unregisterDataSetObserver(DataSetObserver observer) {
				super.unregisterDataSetObserver(observer);
				adapter.unregisterDataSetObserver(observer);
			}
		};
		super.setAdapter(mWrapper);
	}
}
