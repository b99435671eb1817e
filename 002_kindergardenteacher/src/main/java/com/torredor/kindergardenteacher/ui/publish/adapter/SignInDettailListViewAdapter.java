/*
 * Binds each attendance row of a GetbabyattendanceResponse list to a list item showing its date,
 * arrival time and leave time. getView inflates the item layout only for a new row view, caches
 * its TextViews in a viewHoder stored as the view's tag, and for recycled views only refills the
 * texts.
 */
package com.torredor.kindergardenteacher.ui.publish.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.android_mobile.core.BasicActivity;

import com.torredor.kindergardenteacher.R;
import com.torredor.kindergardenteacher.network.service.response.GetbabyattendanceResponse;

import java.util.ArrayList;

//签到详情
public class SignInDettailListViewAdapter extends BaseAdapter {
	
	ArrayList<GetbabyattendanceResponse.Rows> mResourceList = new ArrayList<GetbabyattendanceResponse.Rows>();
	BasicActivity mContext ;
	/**
	 * Keeps the caller's list itself, not a copy, so changes the caller makes to it appear once
	 * the list view is told to refresh.
	 */
	public SignInDettailListViewAdapter(ArrayList<GetbabyattendanceResponse.Rows> signInList,BasicActivity context){
		mContext = context;
		mResourceList = signInList;
	}
	
	@Override
	public int getCount() {
		return mResourceList.size();
	}

	@Override
	public Object getItem(int position) {
		return mResourceList.get(position);
	}

	/**
	 * Ids are just positions, so an item's id changes when rows before it are inserted or removed.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int pos, View contentView, ViewGroup parent) {
		viewHoder hoder ;
		if(contentView  == null){
			contentView = mContext.inflater.inflate(R.layout.activity_signin_detail_listitem, null);
			hoder = new viewHoder();
			
			hoder.time1 = (TextView) contentView.findViewById(R.id.time1);
			hoder.date = (TextView) contentView.findViewById(R.id.date);
			hoder.time2 = (TextView) contentView.findViewById(R.id.time2);
			
			contentView.setTag(hoder);
			
		}else{
			hoder = (viewHoder) contentView.getTag();
		}
		GetbabyattendanceResponse.Rows item = mResourceList.get(pos);
		
	    // A null field shows as the text null after its label, because Java string concatenation
	    // converts null that way.
	    hoder.date.setText("签到日期："+item.dates);
	    hoder.time1.setText("入园时间："+item.intime);
	    hoder.time2.setText("离园时间："+item.outtime);

		return contentView;
	}

	public class viewHoder{
	
		private TextView date;
		private TextView time1;
		private TextView time2;
	}

}
