/*
 * Lists notifications with a title, HTML body, publish date, author and cropped avatar, using a
 * layout of its own. Row views are found once and cached in a viewHoder tag, and every field is
 * rebound per position on each getView call. The count field is filled from ydpersonno but then
 * hidden, so notification rows never show it.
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
import com.torredor.kindergardenteacher.network.service.response.GetNotifyResponse.GetNotifyItem;
import com.torredor.kindergardenteacher.ui.KTBaseActivity;

import java.util.ArrayList;

public class PublishInformationListNotificationAdapter extends BaseAdapter {

	/**
	 * Stored by reference from the constructor; the adapter reads the list but does not modify it.
	 */
	private ArrayList<GetNotifyItem> arrayList;
	private BasicActivity activity;
	
	public PublishInformationListNotificationAdapter(BasicActivity mActivity,
			ArrayList<GetNotifyItem> dataList) {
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
		// Ids equal positions and shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		viewHoder hoder;
		if (view == null) {
			hoder = new viewHoder();
			view = activity.inflater.inflate(
					R.layout.publish_information_notification_listitem, null);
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
		GetNotifyItem notifyItem = arrayList.get(pos);
		hoder.appraiseNum.setText("评价（"+notifyItem.ydpersonno+"）");
		// Hidden on every bind, so the label text set just above is never visible in these rows.
		hoder.appraiseNum.setVisibility(View.GONE);
		// nottext goes through Html.fromHtml, so its markup becomes styled spans.
		hoder.content.setText(Html.fromHtml(notifyItem.nottext));
		hoder.time.setText(notifyItem.notfbdate);
		hoder.title.setText(notifyItem.nottitle);
		hoder.writer.setText("来自："+notifyItem.teachername);
		// An empty teacherimage clears the avatar, so recycled rows do not show a stale image.
		if(!TextUtils.isEmpty(notifyItem.teacherimage)){
			// The image URL is UrlMgr.Server followed directly by the relative teacherimage path.
			// A path of a/b.jpg is appended as is, with no separator added.
			ImageLoader.getInstance().displayImage(UrlMgr.Server + notifyItem.teacherimage,
					hoder.headimg,new ImageLoadingListener() {
						
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							
						}
						
						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
							
						}
						
						// On success the loaded bitmap is replaced by the activity's cropped copy.
						// The activity must be a KTBaseActivity at run time, or this cast throws.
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
