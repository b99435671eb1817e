/*
 * Shows the files picked for a post as a row of thumbnails. Each thumbnail is either an add
 * placeholder or a chosen image or video with a delete button. getView picks the drawable and the
 * delete button's visibility from the file's type and its isDefault flag. Tapping delete reports
 * CLICK_TYPE_IMG_DEL or CLICK_TYPE_VIDEO_DEL with the position to the hosting activity, which does
 * the removal itself.
 */
package com.torredor.kindergardenteacher.ui.publish.widget;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.android_mobile.core.BasicActivity;
import cn.android_mobile.toolkit.Lg;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torredor.kindergardenteacher.R;
import com.torredor.kindergardenteacher.ui.publish.PublishDynamicInformationActivity;

import java.util.List;

public class PublishDynamicAddImgListAdapter extends RecycledHorizontalScrollViewAdapter{
	private List<PublishDynamicInformationActivity.PublishFile> mDatas;
	private BasicActivity	mContext;
	/**
	 * The base class's no-argument constructor runs, and all five of its public methods are
	 * overridden here, so none of them reads the base class's unset fields.
	 */
	public PublishDynamicAddImgListAdapter(BasicActivity context, List<PublishDynamicInformationActivity.PublishFile> mDatas) {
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
			convertView = mContext.inflater.inflate(R.layout.publish_dynamic_filelistitem, null);
			hoder = new viewHoder();
			hoder.headimg = (ImageView) convertView.findViewById(R.id.item_imageview);
			hoder.videoicon = (ImageView) convertView.findViewById(R.id.item_image_video);
			hoder.delicon = (ImageView) convertView.findViewById(R.id.item_del_img);
			convertView.setTag(hoder);
			
		}else{
			hoder = (viewHoder) convertView.getTag();
		}
		PublishDynamicInformationActivity.PublishFile file = mDatas.get(position);
		// Hidden on every bind, whatever the file type.
		hoder.videoicon.setVisibility(View.GONE);
		// 1: image, 2: video
		switch (file.getFileType()) {
			case PublishDynamicInformationActivity.FILE_TYPE_IMG:
				// A default entry is the add slot: it has no delete button and shows the image or
				// video add drawable.
				if(file.isDefault()){
					hoder.delicon.setVisibility(View.GONE);
					hoder.headimg.setVisibility(View.VISIBLE);
					hoder.headimg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.publish_dynamincinfo_default_add));
				}else{
					hoder.delicon.setVisibility(View.VISIBLE);
					hoder.headimg.setVisibility(View.VISIBLE);
					// Chosen images load from their path, while a chosen video gets a fixed
					// drawable rather than a frame of the video.
					ImageLoader.getInstance().displayImage(Uri.parse(file.getPath()).toString(), hoder.headimg);
					// The listener is set again on each bind because it captures the position. A
					// recycled view later bound to a default entry keeps the old listener, but its
					// delete icon is hidden.
					hoder.delicon.setOnClickListener(getClickListner(OnItemViewClickListner.CLICK_TYPE_IMG_DEL, position));
				}
			   break;
			case PublishDynamicInformationActivity.FILE_TYPE_VIDEO:
				if(file.isDefault()){
					hoder.delicon.setVisibility(View.GONE);
					hoder.headimg.setVisibility(View.VISIBLE);
					hoder.headimg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.publish_dynamincinfo_default_add_v));
				}else{
					hoder.delicon.setVisibility(View.VISIBLE);
					hoder.headimg.setVisibility(View.VISIBLE);
					hoder.headimg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.publish_dynamincinfo_add_video_default));
				    hoder.delicon.setOnClickListener(getClickListner(OnItemViewClickListner.CLICK_TYPE_VIDEO_DEL, position));
				}
				break;
			default:
				break;
		}
		return convertView;
	}
	
	/**
	 * The interface in the cast is the one nested in this class, which hides the base class's
	 * interface of the same name. The activity must therefore implement this one, or the cast
	 * throws ClassCastException on the first tap.
	 */
	@Override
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
	public class viewHoder{
		private ImageView headimg;
		private ImageView videoicon;
		private ImageView delicon;
	}

}
