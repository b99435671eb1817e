/*
 * Shows a gallery's photos as square grid cells, skipping the first entry because the activity
 * shows it at the top. Cells are recycled through a view holder kept in each view's tag, sized to
 * a third of the screen width, and show a delete overlay when the photo's key is in the activity's
 * deleteItems set.
 */
package com.torredor.kindergardenteacher.ui.personalpage;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torredor.kindergardenteacher.R;
import com.torredor.kindergardenteacher.network.service.UrlMgr;
import com.torredor.kindergardenteacher.network.service.response.GetTeacherObjectResponse;

import java.util.ArrayList;

public class PersonalPagePhotosAdapter extends BaseAdapter {
	ArrayList<GetTeacherObjectResponse.ImagelistItem> mResourceList = new ArrayList<GetTeacherObjectResponse.ImagelistItem>();
	/**
	 * The activity supplies the layout inflater, the screen width and the set of photos marked for
	 * deletion.
	 */
	PersonalPagePhotosActivity mContext;

	public PersonalPagePhotosAdapter(
			ArrayList<GetTeacherObjectResponse.ImagelistItem> resourceList,
			PersonalPagePhotosActivity context) {
		mContext = context;
		mResourceList = resourceList;
	}

	// the first image is shown separately at the top, so it is left out here
	@Override
	public int getCount() {
		// Example: 4 images give 3 cells, 1 image gives 0, and an empty list gives 0 rather than
		// -1.
		return mResourceList.size() > 0 ? mResourceList.size() - 1 : 0;
	}

	@Override
	public Object getItem(int position) {
		// Shifted by one, as in getView.
		return mResourceList.get(position + 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int pos, View contentView, ViewGroup parent) {
		viewHoder hoder;
		// A layout is inflated and its views looked up only for a new cell; a recycled cell reuses
		// the holder stored in its tag.
		if (contentView == null) {
			contentView = mContext.inflater.inflate(
					R.layout.activity_myphotos_list_item, null);
			hoder = new viewHoder();
			hoder.headimg = (ImageView) contentView
					.findViewById(R.id.baby_head_img);
			hoder.qiandaoIcon = (ImageView) contentView
					.findViewById(R.id.qiandao_icon);
			hoder.imgDelete = (ImageView) contentView
					.findViewById(R.id.baby_img_delete);
			hoder.name = (TextView) contentView.findViewById(R.id.babay_name);
			contentView.setTag(hoder);
		} else
			hoder = (viewHoder) contentView.getTag();
		// Example: cell 0 shows list index 1, matching the activity's click handlers, which also
		// add one.
		final GetTeacherObjectResponse.ImagelistItem item = mResourceList
				.get(pos + 1);
		// Example: with SCREEN_WIDTH 1080 each image is 360 by 360 pixels, and the overlay gets
		// the same size so it covers the image.
		hoder.headimg
				.setLayoutParams(new RelativeLayout.LayoutParams(
						(int) mContext.SCREEN_WIDTH / 3,
						(int) mContext.SCREEN_WIDTH / 3));
		hoder.imgDelete
				.setLayoutParams(new RelativeLayout.LayoutParams(
						(int) mContext.SCREEN_WIDTH / 3,
						(int) mContext.SCREEN_WIDTH / 3));

		hoder.name.setVisibility(View.GONE);
		hoder.qiandaoIcon.setVisibility(View.GONE);
		// Both branches set the visibility because a recycled cell may still show the overlay of
		// an earlier photo.
		if (mContext.deleteItems.contains(item.imagekey)) {
			hoder.imgDelete.setVisibility(View.VISIBLE);
		} else {
			hoder.imgDelete.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(item.timage)) {
			ImageLoader.getInstance().displayImage(
					UrlMgr.Server + item.timage, hoder.headimg);
		} else {
			// Photos with an empty image path get a default drawable instead of a load from the
			// server.
			hoder.headimg.setImageDrawable(mContext.getResources().getDrawable(
					R.drawable.home_head_pic_bg));
		}
		return contentView;
	}

	public class viewHoder {
		private ImageView headimg;
		private ImageView qiandaoIcon;
		private TextView name;
		private ImageView imgDelete;
	}
}
