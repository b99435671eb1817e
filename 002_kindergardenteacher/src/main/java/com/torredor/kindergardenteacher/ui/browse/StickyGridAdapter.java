/*
 * Feeds a sticky-header grid of children, where each cell shows a child's name and avatar and each
 * header shows the class name. getHeaderId derives the group from classkey, so items with the same
 * key report the same id and share a header. getHeaderView fills that header from the item at the
 * position it is given. The check-in icon in each cell is always hidden.
 */
package com.torredor.kindergardenteacher.ui.browse;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.android_mobile.core.BasicActivity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torredor.kindergardenteacher.R;
import com.torredor.kindergardenteacher.network.service.UrlMgr;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;

import java.util.List;

public class StickyGridAdapter extends BaseAdapter implements
		StickyGridHeadersSimpleAdapter {

	/**
	 * The context passed in must be a BasicActivity, because the constructor casts it and getView
	 * inflates through its inflater.
	 */
	private BasicActivity mContext;

	private LayoutInflater mInflater;

	private GridView mGridView;

	private List<UnQianDaoActivity.StickyGridItem> hasHeaderIdList;

	private Point mPoint = new Point(0, 0);

	public StickyGridAdapter(Context context,
			List<UnQianDaoActivity.StickyGridItem> hasHeaderIdList,
			GridView mGridView) {
		this.mContext = (BasicActivity) context;
		this.mInflater = LayoutInflater.from(context);
		this.mGridView = mGridView;
		this.hasHeaderIdList = hasHeaderIdList;
	}

	@Override
	public int getCount() {
		return hasHeaderIdList.size();
	}

	@Override
	public Object getItem(int position) {
		return hasHeaderIdList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder hoder;
		// Recycled cells keep their ViewHolder in the tag, so views are looked up only when a cell
		// is first inflated.
		if (convertView == null) {
			convertView = mContext.inflater.inflate(
					R.layout.activity_unqiandao_list_item, null);
			hoder = new ViewHolder();
			hoder.headimg = (ImageView) convertView
					.findViewById(R.id.baby_head_img);
			hoder.qiandaoIcon = (ImageView) convertView.findViewById(R.id.qiandao_icon);
			hoder.name = (TextView) convertView.findViewById(R.id.babay_name);
			convertView.setTag(hoder);
		} else {
			hoder = (ViewHolder) convertView.getTag();
		}
		UnQianDaoActivity.StickyGridItem item = hasHeaderIdList.get(position);
		hoder.name.setText(item.babyname);
		// Without an image path the cell shows app_img_default, which also replaces an old avatar
		// left in a recycled cell.
		if (!TextUtils.isEmpty(item.babyimage)) {
			ImageLoader.getInstance().displayImage(
					UrlMgr.Server + item.babyimage, hoder.headimg);
		} else {
			hoder.headimg.setImageDrawable(mContext.getResources().getDrawable(
					R.drawable.app_img_default));
		}
		hoder.qiandaoIcon.setVisibility(View.GONE);
		return convertView;
	}

	public static class ViewHolder {
		private ImageView headimg,qiandaoIcon;
		private TextView name;
	}

	public static class HeaderViewHolder {

		public TextView mTextView;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		StickyGridAdapter.HeaderViewHolder mHeaderHolder;
		if (convertView == null) {
			mHeaderHolder = new StickyGridAdapter.HeaderViewHolder();

			// Inflating against the parent with attachToRoot false gives the header its layout
			// params from the grid without adding it there.
			convertView = mInflater.inflate(
					R.layout.activity_unqiandao_list_group, parent, false);
			mHeaderHolder.mTextView = (TextView) convertView
					.findViewById(R.id.babay_name);
			convertView.setTag(mHeaderHolder);
		} else {
			mHeaderHolder = (StickyGridAdapter.HeaderViewHolder) convertView
					.getTag();
		}

		mHeaderHolder.mTextView.setText(hasHeaderIdList.get(position).classname);

		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		// Long.valueOf turns classkey into the header id. For example, two children with the same
		// classkey return equal ids and appear under one class header.
		return Long.valueOf(hasHeaderIdList.get(position).classkey);
	}

}
