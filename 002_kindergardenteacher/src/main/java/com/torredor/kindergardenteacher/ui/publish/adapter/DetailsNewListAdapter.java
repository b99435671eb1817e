/*
 * Feeds an expandable list where each group row is a top-level entry and its child rows are the
 * entries under it. Both row kinds use the same item layout and holder type. setDataList swaps in
 * both lists at once; the child list at index i holds the children of group i. Child rows are
 * indented and hide the reply field. Group rows keep the reply field and forward its clicks to the
 * hosting activity.
 */
package com.torredor.kindergardenteacher.ui.publish.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.android_mobile.core.BasicActivity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torredor.kindergardenteacher.R;
import com.torredor.kindergardenteacher.network.service.UrlMgr;
import com.torredor.kindergardenteacher.ui.publish.DetailsItemObj;

import java.util.ArrayList;

public class DetailsNewListAdapter extends BaseExpandableListAdapter {
	private BasicActivity mActivity;
	private ArrayList<DetailsItemObj> groupItemData;
	/**
	 * Matched to groupItemData by index; a group with no entry here reports zero children instead
	 * of failing.
	 */
	private ArrayList<ArrayList<DetailsItemObj>> childItemData;
	public static final int TYPE_LIST_COMMENT = 0;
	public static final int TYPE_LIST_NORMAL = 1;

	/**
	 * Must be implemented by the hosting activity. The adapter casts the activity to this type on
	 * each reply click, so an activity that lacks it throws ClassCastException at that click.
	 */
	public interface OnItemViewClickListner {
		public void onHuiFuClick(int pos);
	}

	public DetailsNewListAdapter(BasicActivity activity) {
		this.mActivity = activity;
		groupItemData = new ArrayList<DetailsItemObj>();
		childItemData = new ArrayList<ArrayList<DetailsItemObj>>();
	}

	/**
	 * Stores both lists by reference and calls notifyDataSetChanged so the list redraws at once.
	 * Pass the two lists together so group and child indexes stay aligned.
	 */
	public void setDataList(ArrayList<DetailsItemObj> groupItemData,
			ArrayList<ArrayList<DetailsItemObj>> mChildItemData) {
		this.groupItemData = groupItemData;
		this.childItemData = mChildItemData;
		notifyDataSetChanged();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childItemData.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are child positions within one group, so they repeat across groups; hasStableIds
		// accordingly reports false.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		viewHoder hoder;
		if (convertView == null) {
			hoder = new viewHoder();
			convertView = mActivity.inflater.inflate(
					R.layout.publish_details_item, null);

			hoder.headImage = (ImageView) convertView
					.findViewById(R.id.head_image);
			hoder.text = (TextView) convertView.findViewById(R.id.item_title);
			hoder.time = (TextView) convertView.findViewById(R.id.item_writer);
			hoder.huifu = (TextView) convertView
					.findViewById(R.id.item_appraiseNum);
			hoder.rootlay = (RelativeLayout) convertView
					.findViewById(R.id.item_detail_lay);

			convertView.setTag(hoder);
		} else {
			hoder = (viewHoder) convertView.getTag();
		}
		DetailsItemObj item = childItemData.get(groupPosition)
				.get(childPosition);
		// Set on every bind. The 40dp left and 10dp top inset marks the row as a child and is
		// converted to pixels by the activity.
		hoder.rootlay.setPadding(mActivity.dip2px(40), mActivity.dip2px(10), 0,
				0);
		hoder.text.setText(item.getName() + "\n" + item.getContent());
		hoder.time.setText(item.getTime());
		// The reply field appears only on group rows, so it is hidden here.
		hoder.huifu.setVisibility(View.GONE);
		
		if(!TextUtils.isEmpty(item.getHeadImg())){
			ImageLoader.getInstance().displayImage(UrlMgr.Server + item.getHeadImg(),
					hoder.headImage);
		}else{
			hoder.headImage.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.home_head_pic_bg));
		}

		
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Any failure yields zero children, such as a group index past the end of childItemData or
		// a null inner list. Such a group then shows no children.
		try {
			return childItemData.get(groupPosition).size();
		} catch (Exception e) {
		}
		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupItemData.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groupItemData.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(final int position, boolean isExpanded,
			View convertView, ViewGroup parent) {
		viewHoder hoder;
		if (convertView == null) {
			hoder = new viewHoder();
			convertView = mActivity.inflater.inflate(
					R.layout.publish_details_item, null);

			hoder.headImage = (ImageView) convertView
					.findViewById(R.id.head_image);
			hoder.text = (TextView) convertView.findViewById(R.id.item_title);
			hoder.time = (TextView) convertView.findViewById(R.id.item_writer);
			hoder.huifu = (TextView) convertView
					.findViewById(R.id.item_appraiseNum);

			convertView.setTag(hoder);
		} else {
			hoder = (viewHoder) convertView.getTag();
		}
		DetailsItemObj item = groupItemData.get(position);
		hoder.text.setText(item.getName() + "\n" + item.getContent());
		hoder.time.setText(item.getTime());
		if(!TextUtils.isEmpty(item.getHeadImg())){
			ImageLoader.getInstance().displayImage(UrlMgr.Server + item.getHeadImg(),
					hoder.headImage);
		}else{
			hoder.headImage.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.home_head_pic_bg));
		}
		
		// A new listener is set on each bind, so a recycled row reports the position it now shows
		// rather than the one it was created for.
		hoder.huifu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((OnItemViewClickListner) mActivity).onHuiFuClick(position);
			}
		});

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	public class viewHoder {
		private ImageView headImage;
		private TextView text;
		private TextView time;
		private TextView huifu;
		private RelativeLayout rootlay;
	}

}
