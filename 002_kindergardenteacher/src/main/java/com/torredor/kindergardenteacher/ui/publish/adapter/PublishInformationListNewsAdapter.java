/*
 * Shows news posts in list rows with a title, HTML-formatted body, publish date, author, comment
 * count and avatar. Each row's child views are looked up once and kept in a viewHoder tag. Every
 * getView call then rewrites all fields for the requested position, so recycled rows carry no old
 * text. When a teacher image path is present, it is loaded from UrlMgr.Server joined with that
 * path. On success the bitmap is cropped by the hosting KTBaseActivity before display.
 */
package com.torredor.kindergardenteacher.ui.publish.adapter;

import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.android_mobile.core.BasicActivity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.torredor.kindergardenteacher.R;
import com.torredor.kindergardenteacher.network.service.UrlMgr;
import com.torredor.kindergardenteacher.network.service.response.GetNewsResponse.GetNewsItem;
import com.torredor.kindergardenteacher.ui.KTBaseActivity;

import java.util.ArrayList;

public class PublishInformationListNewsAdapter extends BaseAdapter {

	/**
	 * The caller's list itself, not a copy. The adapter does not change it and reads its size on
	 * each getCount.
	 */
	private ArrayList<GetNewsItem> arrayList;
	private BasicActivity activity;
	
	public PublishInformationListNewsAdapter(BasicActivity mActivity,
			ArrayList<GetNewsItem> dataList) {
		this.activity = mActivity;
		this.arrayList = dataList;
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids equal positions, so they are not stable across data changes.
		return position;
	}

	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		viewHoder hoder;
		if (view == null) {
			hoder = new viewHoder();
			view = activity.inflater.inflate(
					R.layout.publish_information_news_listitem, null);
			hoder.appraiseNum = (TextView)view.findViewById(R.id.item_appraiseNum);
			hoder.title = (TextView) view.findViewById(R.id.item_title);
			hoder.content = (TextView) view.findViewById(R.id.item_content);
			hoder.writer = (TextView) view.findViewById(R.id.item_writer);
			hoder.time = (TextView) view.findViewById(R.id.item_time);
			hoder.headimg = (ImageView) view.findViewById(R.id.head_image);
			view.setTag(hoder);
		} else {
			hoder = (viewHoder) view.getTag();
		}
		GetNewsItem newsItem = arrayList.get(pos);
		// plno is placed inside the label, so 12 gives 评价（12）.
		hoder.appraiseNum.setText("评价（"+newsItem.plno+"）");
		// newtext is treated as HTML markup and converted to styled text.
		hoder.content.setText(Html.fromHtml(newsItem.newtext));
		hoder.time.setText(newsItem.newfbdate);
		hoder.title.setText(newsItem.newtitle);
		hoder.writer.setText("来自："+newsItem.teachername);
		
		// Without a teacher image the avatar is cleared, so a reused row does not show the avatar
		// of the row it last showed.
		if(!TextUtils.isEmpty(newsItem.teacherimage)){
			ImageLoader.getInstance().displayImage(UrlMgr.Server + newsItem.teacherimage,
					hoder.headimg,new ImageLoadingListener() {
						
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							
						}
						
						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
							
						}
						
						// Replaces the image in the view with the result of getCroppedBitmap.
						// Because of the cast, the activity given to the constructor must be a
						// KTBaseActivity.
						@Override
						public void onLoadingComplete(String imageUri, View view,
								Bitmap loadedImage) {
							
							
							ImageView imgView = (ImageView)view;
							imgView.setImageBitmap(((KTBaseActivity)activity).getCroppedBitmap(loadedImage));
							
						}
						
						@Override
						public void onLoadingCancelled(String imageUri, View view) {
							
						}
					});
			
		} else {
			ImageLoader.getInstance().displayImage(null, hoder.headimg); // 没有头像时清掉复用行的旧图
		}
		
		

		return view;
	}

	public class viewHoder {
		private TextView appraiseNum;
		private TextView title;
		private TextView content;
		private TextView writer;
		private TextView time;
		private ImageView headimg;
	}

}
