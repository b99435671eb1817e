/*
 * Adapter that feeds the video grid, one row per item of the list it is given. It keeps a
 * reference to the caller's list, so changes made to that same list show up after
 * notifyDataSetChanged. Rows are inflated with the activity's inflater and reused through a view
 * holder stored as the view's tag.
 */
package com.torredor.kindergardenteacher.ui.browse;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.android_mobile.core.BasicActivity;

import com.torredor.kindergardenteacher.R;
import com.torredor.kindergardenteacher.network.service.response.GetVoidlistResponse;

import java.util.ArrayList;

public class VideoMonitorGridViewAdapter extends BaseAdapter{
	
	BasicActivity mContext;
	ArrayList<GetVoidlistResponse.GetVoidlistItem> mResourceList = new ArrayList<GetVoidlistResponse.GetVoidlistItem>();
	
	public VideoMonitorGridViewAdapter(ArrayList<GetVoidlistResponse.GetVoidlistItem> resourceList,BasicActivity context){
		this.mContext =context;
		// Replaces the empty default list with the caller's list, without copying it.
		this.mResourceList = resourceList;
	}
	
	@Override
	public int getCount() {
		return mResourceList.size();
	}

	@Override
	public Object getItem(int position) {
		return mResourceList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, because the items carry no numeric id here.
		return position;
	}
	
	@Override
	public View getView(final int pos, View contentView, ViewGroup parent) {
		viewHoder hoder;
		// A new row is inflated and its child views are found only when there is no recycled view.
		// Recycled rows get their holder back from the tag.
		if (contentView == null) {
			contentView = mContext.inflater.inflate(R.layout.activity_video_monitor_list_item, null);
			hoder = new viewHoder();
			hoder.headimg =(ImageView)contentView.findViewById(R.id.video_head_img);
			hoder.vieoicon = (ImageView)contentView.findViewById(R.id.video_icon);
			hoder.name = (TextView)contentView.findViewById(R.id.video_name);
			contentView.setTag(hoder);
		} else {
			hoder = (viewHoder)contentView.getTag();
		}
		GetVoidlistResponse.GetVoidlistItem curItem = mResourceList.get(pos);
		// Only the feed name is set for each row; nothing in this method sets the two image views.
		hoder.name.setText(curItem.voidname);
		return contentView;
	}
	public class viewHoder{
		private TextView name;
		private ImageView headimg;
		private ImageView vieoicon;
	}
}
