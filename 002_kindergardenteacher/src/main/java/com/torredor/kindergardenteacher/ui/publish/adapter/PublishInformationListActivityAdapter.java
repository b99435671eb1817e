/*
 * Renders class-activity posts as list rows with a title, HTML body, date, author line, comment
 * count and cropped avatar. getView inflates a row once and caches its child views in a viewHoder
 * stored as the view's tag. On reuse it rebinds every field from the item at the given position.
 * The avatar is fetched through the shared ImageLoader from UrlMgr.Server plus the item's relative
 * path, and the loaded bitmap is swapped for a cropped copy made by the hosting activity.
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
import com.torredor.kindergardenteacher.network.service.response.GetbabyActivityResponse.GetbabyActivityItem;
import com.torredor.kindergardenteacher.ui.KTBaseActivity;

import java.util.ArrayList;

public class PublishInformationListActivityAdapter extends BaseAdapter {

	/**
	 * Held by reference from the constructor, so changes the caller makes appear once
	 * notifyDataSetChanged is called.
	 */
	private ArrayList<GetbabyActivityItem> arrayList;
	private BasicActivity activity;

	public PublishInformationListActivityAdapter(BasicActivity mActivity,
			ArrayList<GetbabyActivityItem> activityList) {
		this.activity = mActivity;
		this.arrayList = activityList;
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
		// Positions serve as ids, so ids shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		viewHoder hoder;
		if (view == null) {
			hoder = new viewHoder();
			view = activity.inflater.inflate(
					R.layout.publish_information_news_listitem, null);
			hoder.appraiseNum = (TextView) view
					.findViewById(R.id.item_appraiseNum);
			hoder.title = (TextView) view.findViewById(R.id.item_title);
			hoder.content = (TextView) view.findViewById(R.id.item_content);
			hoder.writer = (TextView) view.findViewById(R.id.item_writer);
			hoder.time = (TextView) view.findViewById(R.id.item_time);
			hoder.headimg = (ImageView) view.findViewById(R.id.head_image);
			view.setTag(hoder);
		} else {
			hoder = (viewHoder) view.getTag();
		}
		GetbabyActivityItem activityItem = arrayList.get(pos);
		// Builds the count label: plno 5 yields 评价（5）. plno is concatenated as is, so a null value
		// shows as the text null.
		hoder.appraiseNum.setText("评价（" + activityItem.plno + "）");
		// hdtext is parsed as HTML, so tags in it render as formatting rather than as literal
		// text.
		hoder.content.setText(Html.fromHtml(activityItem.hdtext));
		hoder.time.setText(activityItem.fbdate);
		hoder.title.setText(activityItem.hdtitle);
		hoder.writer.setText("来自：" + activityItem.teachername);

		// With no avatar path the image view is cleared, so a recycled row does not keep the
		// previous row's avatar.
		if (!TextUtils.isEmpty(activityItem.personimg)) {
			ImageLoader
					.getInstance()
					.displayImage(
							UrlMgr.Server + activityItem.personimg,
							hoder.headimg,
							new ImageLoadingListener() {

								@Override
								public void onLoadingStarted(String imageUri,
										View view) {

								}

								@Override
								public void onLoadingFailed(String imageUri,
										View view, FailReason failReason) {

								}

								// Only completion is handled: the image in the view is replaced
								// with the cropped version. This requires the activity passed in
								// to be a KTBaseActivity, or the cast throws.
								@Override
								public void onLoadingComplete(String imageUri,
										View view, Bitmap loadedImage) {

									ImageView imgView = (ImageView) view;
									imgView.setImageBitmap(((KTBaseActivity) activity)
											.getCroppedBitmap(loadedImage));

								}

								@Override
								public void onLoadingCancelled(String imageUri,
										View view) {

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
