/*
 * Shows an adapter's items in one horizontal row inside a scroll view, and rebuilds the whole row
 * on every initDatas call. initDatas asks the adapter for each view with no view to reuse,
 * attaches a click callback that reports the item's index, and then reports position 0 as current.
 * smoothToPosition scrolls to a child and reports it as current. Both listeners are optional and
 * are read at the moment of each event, so they may be set before or after the data.
 */
package com.torredor.kindergardenteacher.ui.publish.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * 横向滚动列表：每次 initDatas 用适配器的 getView 重建全部子项
 */
public class RecycledHorizontalScrollView extends HorizontalScrollView {
	private LinearLayout mContainer;
	private CurrentImageChangeListener mListener;
	private OnItemClickListener mOnClickListener;

	public RecycledHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The scroll view holds this single LinearLayout as its only child, and every item view
		// goes into it.
		mContainer = new LinearLayout(context);
		addView(mContainer);
	}

	public void initDatas(RecycledHorizontalScrollViewAdapter adapter) {
		mContainer.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Copied into a final local so that each click listener keeps its own index.
			final int position = i;
			View view = adapter.getView(i, null, mContainer);
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mOnClickListener != null) {
						mOnClickListener.onClick(v, position);
					}
				}
			});
			mContainer.addView(view);
		}
		// Reports the first item as current after each rebuild. With an empty adapter, the
		// child-count check in notifyCurrent skips the call.
		notifyCurrent(0);
	}

	/**
	 * 布局完成后平滑滚动到该项
	 */
	public void smoothToPosition(final int position) {
		// Posting defers the scroll until after the pending layout pass, so getLeft gives the
		// child's laid-out position. Out-of-range positions are ignored.
		post(new Runnable() {
			@Override
			public void run() {
				if (position >= 0 && position < mContainer.getChildCount()) {
					smoothScrollTo(mContainer.getChildAt(position).getLeft(), 0);
					notifyCurrent(position);
				}
			}
		});
	}

	private void notifyCurrent(int position) {
		// Checks only the upper bound. Both callers pass either 0 or an index that has already
		// been range-checked.
		if (mListener != null && position < mContainer.getChildCount()) {
			mListener.onCurrentImgChanged(position, mContainer.getChildAt(position));
		}
	}

	public void setCurrentImageChangeListener(CurrentImageChangeListener listener) {
		this.mListener = listener;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.mOnClickListener = listener;
	}

	public interface CurrentImageChangeListener {
		void onCurrentImgChanged(int position, View viewIndicator);
	}

	public interface OnItemClickListener {
		void onClick(View view, int position);
	}
}
