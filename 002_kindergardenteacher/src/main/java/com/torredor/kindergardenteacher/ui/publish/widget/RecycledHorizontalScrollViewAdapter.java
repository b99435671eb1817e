/*
 * Serves as the base adapter for the horizontal scroll view, and on its own shows thumbnails for a
 * list of image URI strings. Position 0 is the add slot with no delete button. Every later
 * position has a delete button that reports CLICK_TYPE_IMG_DEL and the position to the hosting
 * activity, which must implement OnItemViewClickListner. Subclasses use the no-argument
 * constructor and supply their own data and views.
 */
package com.torredor.kindergardenteacher.ui.publish.widget;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.android_mobile.core.BasicActivity;
import cn.android_mobile.toolkit.Lg;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torredor.kindergardenteacher.R;

import java.util.List;

public class RecycledHorizontalScrollViewAdapter {
	private List<String> mDatas;
	
	private BasicActivity	mContext;
	
	public RecycledHorizontalScrollViewAdapter(BasicActivity context, List<String> mDatas) {
		this.mContext = context;
		this.mDatas = mDatas;
		Lg.print("mDatas.size=" + mDatas.size());
	}
	
	/**
	 * Leaves the list and context unset, so a subclass built this way has to override every method
	 * that reads them.
	 */
	public RecycledHorizontalScrollViewAdapter() {

	}

	public int getCount() {
		return mDatas.size();
	}

	
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent){
		ViewHolder viewHolder;
		
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Inflating against the parent without attaching lets the item keep the layout
			// parameters from its XML.
			convertView = mContext.inflater.inflate(R.layout.publish_news_images_item, parent, false);

			viewHolder.mImg = (ImageView) convertView.findViewById(R.id.item_img);
			viewHolder.delicon = (ImageView) convertView.findViewById(R.id.item_del_img);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Position 0 gets no new listener; since its delete icon is hidden, a listener left on a
		// recycled view cannot be tapped.
		if(position == 0){
			viewHolder.delicon.setVisibility(View.GONE);
		}else{
			viewHolder.delicon.setVisibility(View.VISIBLE);
			viewHolder.delicon.setOnClickListener(getClickListner(OnItemViewClickListner.CLICK_TYPE_IMG_DEL, position));
		}
		// An empty or null string shows the add-picture drawable instead of calling the image
		// loader.
		if(!TextUtils.isEmpty(mDatas.get(position))){
			ImageLoader.getInstance().displayImage(mDatas.get(position), viewHolder.mImg);
		}else{
			viewHolder.mImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.publish_add_pic_default));
		}
		return convertView;
	}

	private class ViewHolder {
		ImageView mImg;
		ImageView delicon;
	}
	
	public View.OnClickListener getClickListner(final int type, final int postion) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((OnItemViewClickListner) mContext).onItemViewClick(type, postion);
			}
		};
	}
	
	public interface OnItemViewClickListner {
		public static int CLICK_TYPE_IMG_DEL   = 100;
		public static int CLICK_TYPE_VIDEO_DEL = 101;

		public void onItemViewClick(int type, int postion);
	}
}
