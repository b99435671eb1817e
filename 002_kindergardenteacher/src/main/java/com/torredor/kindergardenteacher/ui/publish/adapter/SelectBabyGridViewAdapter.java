/*
 * Shows a class's children as grid cells with a name, avatar and selection icon, reusing the cell
 * layout of the sign-in grid. Selection is read from a set of baby keys that the caller owns and
 * shares with this adapter. getView only reads that set, so the caller changes the set and then
 * notifies the adapter to redraw the icons.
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
import com.torredor.kindergardenteacher.network.service.response.GetStudentByClassResponse;
import com.torredor.kindergardenteacher.network.service.response.GetStudentByClassResponse.GetStudentByClassItem;

import java.util.ArrayList;
import java.util.HashSet;

public class SelectBabyGridViewAdapter extends BaseAdapter{

	ArrayList<GetStudentByClassItem> mResourceList = new ArrayList<GetStudentByClassResponse.GetStudentByClassItem>();
	BasicActivity mContext;
	/**
	 * Shared with the caller by reference. A key in this set marks the child with that babykey as
	 * selected.
	 */
	HashSet<String> mSelectedList;

	public SelectBabyGridViewAdapter(
			ArrayList<GetStudentByClassItem> resourceList,
			BasicActivity context,HashSet<String> selectedList) {
		this.mContext = context;
		this.mResourceList = resourceList;
		this.mSelectedList = selectedList;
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
		// Positions double as ids, so an id refers to whichever child currently sits at that
		// index.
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

		GetStudentByClassItem item = mResourceList.get(pos);
		hoder.name.setText(item.babyname);
		
		if(!TextUtils.isEmpty(item.babyimage)){
			ImageLoader
			.getInstance()
			.displayImage(
					UrlMgr.Server + item.babyimage,
					hoder.headimg);
		}else{
			// Without a placeholder set here, a recycled cell would keep the previous child's
			// avatar.
			hoder.headimg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.home_head_pic_bg));
		}
		
		
		// Membership decides the icon. A babykey in the set shows the yd icon; any other key,
		// including one the set has never held, shows wd.
		if(!mSelectedList.contains(item.babykey)){
			hoder.qiandaoIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.callbabay_item_wd));
		}else{
			hoder.qiandaoIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.callbabay_item_yd));
		}
		
		return contentView;
	}

	public class viewHoder {
		private ImageView headimg;
		private TextView name;
		private ImageView qiandaoIcon;
	}

}
