/*
 * Fills a list with one row per child from a GetdylistResponse: the name, a count of days attended
 * and a head image. Row views are recycled through a viewHoder kept in the view's tag, so
 * findViewById runs only when a row view is first inflated. The head image is loaded from the
 * server when the item has an image path; otherwise a bundled placeholder is set.
 */
package com.torredor.kindergardenteacher.ui.publish.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.android_mobile.core.BasicActivity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torredor.kindergardenteacher.R;
import com.torredor.kindergardenteacher.network.service.UrlMgr;
import com.torredor.kindergardenteacher.network.service.response.GetdylistResponse;

import java.util.ArrayList;

public class SignInListViewAdapter extends BaseAdapter {
	ArrayList<GetdylistResponse.GetdylistItem> mResourceList = new ArrayList<GetdylistResponse.GetdylistItem>();
	BasicActivity mContext ;
	/**
	 * The adapter keeps the given list by reference; getCount and getView read it on every call.
	 */
	public SignInListViewAdapter(ArrayList<GetdylistResponse.GetdylistItem> resourceList,BasicActivity context){
		mContext = context;
		mResourceList = resourceList;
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
		return position;
	}

	@Override
	public View getView(int pos, View contentView, ViewGroup parent) {
		viewHoder hoder ;
		if(contentView  == null){
			contentView = mContext.inflater.inflate(R.layout.activity_signin_listitem, null);
			hoder = new viewHoder();
			hoder.headimg = (ImageView) contentView.findViewById(R.id.head_img);
			hoder.next = (ImageView) contentView.findViewById(R.id.next_img);
			hoder.name = (TextView) contentView.findViewById(R.id.name);
			hoder.record = (TextView) contentView.findViewById(R.id.record);
			contentView.setTag(hoder);
			
		}else{
			hoder = (viewHoder) contentView.getTag();
		}
		GetdylistResponse.GetdylistItem item = mResourceList.get(pos);
		
	    hoder.name.setText(item.babyname);
	    // For a dydatecount of 12 the row reads 到园12天, meaning twelve days at the kindergarten.
	    hoder.record.setText("到园"+item.dydatecount+"天");
		
		// The else branch matters for recycled rows: without it, a child with no image would keep
		// the picture of the child shown before.
		if(!TextUtils.isEmpty(item.babyimage)){
			// The item's image path is appended to UrlMgr.Server to form the address the image
			// loader fetches.
			ImageLoader.getInstance().displayImage(UrlMgr.Server+item.babyimage, hoder.headimg);
		}else{
			hoder.headimg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.home_head_pic_bg));
		}

		return contentView;
	}

	public class viewHoder{
	
		private ImageView headimg;
		private ImageView next;
		private TextView name;
		private TextView record;
	}



}
