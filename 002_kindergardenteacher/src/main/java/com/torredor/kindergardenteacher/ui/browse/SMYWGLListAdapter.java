/*
 * Turns a list of school message items into rows showing title, text, date, sender and sender
 * avatar. getView reuses recycled rows through the viewHoder kept in each row's tag, so inflation
 * and view lookups happen once per row view. Avatars are fetched from UrlMgr.Server plus the
 * item's image path and cropped through the hosting KTBaseActivity once they load.
 */
package com.torredor.kindergardenteacher.ui.browse;

import android.graphics.Bitmap;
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
import com.torredor.kindergardenteacher.network.service.response.GetSchoolMessageResponse;
import com.torredor.kindergardenteacher.ui.KTBaseActivity;

import java.util.ArrayList;

public class SMYWGLListAdapter extends BaseAdapter {
	/**
	 * Must be a KTBaseActivity at runtime, since the image callback casts it to one to crop the
	 * avatar.
	 */
	private BasicActivity activity;
	private ArrayList<GetSchoolMessageResponse.GetSchoolMessageItem> arrayList;

	public SMYWGLListAdapter(BasicActivity mActivity,
			ArrayList<GetSchoolMessageResponse.GetSchoolMessageItem> dataList) {
		activity = mActivity;
		arrayList = dataList;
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
		// The row id is just the position, so it does not stay with an item when the list is
		// rebuilt.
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
		GetSchoolMessageResponse.GetSchoolMessageItem newsItem = arrayList.get(pos);
		// The comment count text is filled in, but INVISIBLE then hides it while it still takes up
		// its space in the row.
		hoder.appraiseNum.setText("评价（" + newsItem.plcount + "）");
		hoder.appraiseNum.setVisibility(View.INVISIBLE);
		hoder.content.setText(newsItem.ywtztext);
		hoder.time.setText(newsItem.fbdate);
		hoder.title.setText(newsItem.ywtztitle);
		hoder.writer.setText("来自：" + newsItem.fbpersonname);
		// TextUtils.isEmpty is true for both null and an empty path, so either case skips the
		// network load.
		if (!TextUtils.isEmpty(newsItem.fbpersonimage)) {
			ImageLoader.getInstance().displayImage(
					UrlMgr.Server + newsItem.fbpersonimage, hoder.headimg,
					new ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View loadingView) {
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
						}

						// When the download finishes, the bitmap is swapped for the activity's
						// getCroppedBitmap version. Failures and cancellations leave the view as
						// the loader left it.
						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							((ImageView) view)
									.setImageBitmap(((KTBaseActivity) activity)
											.getCroppedBitmap(loadedImage));
						}

						@Override
						public void onLoadingCancelled(String imageUri, View loadingView) {
						}
					});
		} else {
			ImageLoader.getInstance().displayImage(null, hoder.headimg); // 没有头像时清掉复用行的旧图
		}
		return view;
	}

	/**
	 * Holds the six views found once per inflated row, so later binds only set their contents.
	 */
	public class viewHoder {
		private TextView appraiseNum, title, content, writer, time;
		private ImageView headimg;
	}
}
