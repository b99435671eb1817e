/*
 * Adapts a list of children from GetnodateevalResponse for the horizontal scroll view and marks
 * each child as selected or not. Each item shows the name, the head image (from the server or a
 * default) and an icon chosen by whether the child's babykey is in selectBabyList. The set is
 * shared with the caller and only read here. When the caller adds or removes keys, the icon
 * changes the next time that item is bound.
 */
package com.torredor.kindergardenteacher.ui.publish.widget;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.android_mobile.core.BasicActivity;
import cn.android_mobile.toolkit.Lg;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torredor.kindergardenteacher.R;
import com.torredor.kindergardenteacher.network.service.UrlMgr;
import com.torredor.kindergardenteacher.network.service.response.GetnodateevalResponse;

import java.util.HashSet;
import java.util.List;

public class EducationSchAHomeListAdapter extends RecycledHorizontalScrollViewAdapter{
	private List<GetnodateevalResponse.GetnodateevalItem> mDatas;
	private BasicActivity	mContext;
	protected HashSet<String>      selectBabyList;
	
	/**
	 * Runs the base class's no-argument constructor and overrides getCount, getItem, getItemId and
	 * getView, so these read this class's list and context instead of the base class's.
	 */
	public EducationSchAHomeListAdapter(BasicActivity context, List<GetnodateevalResponse.GetnodateevalItem> mDatas,HashSet<String>      selectBabyList) {
		this.selectBabyList = selectBabyList;
		this.mContext = context;
		this.mDatas = mDatas;
		Lg.print("mDatas.size=" + mDatas.size());
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		viewHoder hoder ;
		if(convertView  == null){
			convertView = mContext.inflater.inflate(R.layout.activity_callbaby_list_item, null);
			hoder = new viewHoder();
			hoder.headimg = (ImageView) convertView.findViewById(R.id.baby_head_img);
			hoder.qiandaoIcon = (ImageView) convertView.findViewById(R.id.qiandao_icon);
			hoder.name = (TextView) convertView.findViewById(R.id.babay_name);
			convertView.setTag(hoder);
			
		}else{
			hoder = (viewHoder) convertView.getTag();
		}
		GetnodateevalResponse.GetnodateevalItem item = mDatas.get(position);
	    hoder.name.setText(item.babyname);
		if(!TextUtils.isEmpty(item.babyimage)){
			ImageLoader.getInstance().displayImage(UrlMgr.Server+item.babyimage, hoder.headimg);
		}else{
			// Both branches set the head image, so a recycled item never keeps the previous
			// child's picture.
			hoder.headimg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.app_img_default));
		}
		// The lookup is by babykey in a HashSet, so it takes constant time, and children sharing a
		// key always show the same icon.
		if(hasInSelectItem(item.babykey)){
			hoder.qiandaoIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.callbabay_item_yd));
			Lg.print("callbabay_item_yd");
		}else{
			hoder.qiandaoIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.callbabay_item_wd));
			Lg.print("callbabay_item_wd");
		}
		return convertView;
	}
	
	/**
	 * 用于确定是否已经选择了
	 *
	 * @return boolean
	 */
	public boolean hasInSelectItem(String babykey) {
		return selectBabyList.contains(babykey);
	}
	
	public class viewHoder{
		private ImageView headimg;
		private ImageView qiandaoIcon;
		private TextView name;
	}

}
