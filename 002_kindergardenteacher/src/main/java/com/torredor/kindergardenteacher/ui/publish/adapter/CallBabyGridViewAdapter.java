/*
 * Binds a list of sign-in records to grid cells, each showing a child's name, an avatar and one of
 * two status icons. The caller's list is held by reference, so items it adds or removes show up
 * only after the caller notifies the adapter. getView takes a recycled cell's holder from its tag
 * and then resets every field, so nothing from an earlier child is left in the cell.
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
import com.torredor.kindergardenteacher.network.service.response.GetbabysigninlistResponse;
import com.torredor.kindergardenteacher.network.service.response.GetbabysigninlistResponse.GetbabysigninlistItem;

import java.util.ArrayList;

public class CallBabyGridViewAdapter extends BaseAdapter{

	/**
	 * Replaced by the constructor argument, which is stored as is rather than copied.
	 */
	ArrayList<GetbabysigninlistItem> mResourceList = new ArrayList<GetbabysigninlistResponse.GetbabysigninlistItem>();
	BasicActivity mContext;

	public CallBabyGridViewAdapter(ArrayList<GetbabysigninlistItem> babyList ,BasicActivity context) {
		mContext = context;
		this.mResourceList = babyList;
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
		// Ids are positions, so after the list changes the same id names a different child.
		return position;
	}

	@Override
	public View getView(int pos, View contentView, ViewGroup parent) {

		viewHoder hoder;
		if (contentView == null) {
			contentView = mContext.inflater.inflate(
					R.layout.activity_callbaby_list_item, null);
			hoder = new viewHoder();
			hoder.headimg = (ImageView) contentView
					.findViewById(R.id.baby_head_img);
			hoder.qiandaoIcon = (ImageView) contentView
					.findViewById(R.id.qiandao_icon);
			hoder.name = (TextView) contentView.findViewById(R.id.babay_name);
			contentView.setTag(hoder);

		} else {
			hoder = (viewHoder) contentView.getTag();
		}

		GetbabysigninlistItem item = mResourceList.get(pos);
		hoder.name.setText(item.babyname);
		
		// With no image path the default drawable is set explicitly; otherwise a recycled cell
		// would keep the previous child's avatar.
		if(!TextUtils.isEmpty(item.babyimage)){
			ImageLoader
			.getInstance()
			.displayImage(
					UrlMgr.Server + item.babyimage,
					hoder.headimg);
		}else{
			hoder.headimg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.app_img_default));
		}
		
		
		// Boolean.valueOf is true only for the text "true" in any letter case. "TRUE" picks the yd
		// icon, while "1", "yes" or null pick the wd icon.
		if(Boolean.valueOf(item.signin)){
			hoder.qiandaoIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.callbabay_item_yd));
		}else{
			hoder.qiandaoIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.callbabay_item_wd));
		}
		
		return contentView;
	}

	public class viewHoder {
		private ImageView headimg;
		private TextView name;
		private ImageView qiandaoIcon;
	}

}
