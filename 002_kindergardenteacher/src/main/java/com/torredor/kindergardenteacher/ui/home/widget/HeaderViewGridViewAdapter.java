/*
 * Binds the profile photo list to the grid, recycling cells through a tag-held holder. The list is
 * the caller's own instance, so changes the caller makes to it show after notifyDataSetChanged.
 * The last position is always drawn as the add-picture drawable; every other position loads its
 * image from the server path in timage.
 */
package com.torredor.kindergardenteacher.ui.home.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.android_mobile.core.BasicActivity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torredor.kindergardenteacher.R;
import com.torredor.kindergardenteacher.network.service.UrlMgr;
import com.torredor.kindergardenteacher.network.service.response.GetTeacherObjectResponse;

import java.util.ArrayList;

public class HeaderViewGridViewAdapter extends BaseAdapter{
		private BasicActivity mActivity;
		private ArrayList<GetTeacherObjectResponse.ImagelistItem> pathList;
		public HeaderViewGridViewAdapter (BasicActivity activity,ArrayList<GetTeacherObjectResponse.ImagelistItem> pathsList){
			this.pathList = pathsList;
			this.mActivity = activity;
		}
		@Override
		public int getCount() {
			return pathList.size();
		}
		@Override
		public Object getItem(int position) {
			return pathList.get(position);
		}
		@Override
		public long getItemId(int position) {
			// The position serves as the id, so ids are not stable when the list is refilled.
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			viewHoder hoder;
			// A new cell is inflated only when there is no recycled view; the holder in its tag
			// saves the findViewById lookup on reuse.
			if(convertView == null){
				convertView = mActivity.inflater.inflate(R.layout.activity_my_profile_list_item, null);
				hoder = new viewHoder();
				hoder.headimg = (ImageView) convertView.findViewById(R.id.profile_item_img);
				convertView.setTag(hoder);
			}else {
				hoder = (viewHoder) convertView.getTag();
			}
			// The last item's own timage is ignored; the drawable is set directly.
			if(position == pathList.size()-1){
				hoder.headimg.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.publish_add_pic_default));
			}else {
				ImageLoader.getInstance().displayImage(UrlMgr.Server + pathList.get(position).timage, hoder.headimg);
			}
			return convertView;
		}

		public class viewHoder{
			private ImageView  headimg;

		}
										
}
