/*
 * Binds growth-record entries from a GetspacejcResponse list into list rows that all come from one
 * layout, showing or hiding its parts by each entry's spacejctype. getView reuses rows through a
 * holder kept in the view tag. It fills in the media, text, counts and teacher avatar, and sends
 * taps back to the owning GrowingUpDetailActivity. Whether a row's comment panel is open is stored
 * in the activity's isShowList, keyed by spacejckey, and the comment lists are in its PJListCache,
 * so that state survives row recycling. Callers pass in new data through updateListData.
 */
package com.torredor.kindergardenteacher.ui.browse.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.android_mobile.toolkit.Lg;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torredor.kindergardenteacher.R;
import com.torredor.kindergardenteacher.network.service.UrlMgr;
import com.torredor.kindergardenteacher.network.service.response.GetspacejcResponse;
import com.torredor.kindergardenteacher.ui.browse.GrowingUpDetailActivity;
import com.torredor.kindergardenteacher.ui.browse.MediaItem;
import com.torredor.kindergardenteacher.ui.browse.widget.GridViewUtils;
import com.torredor.kindergardenteacher.ui.browse.widget.MGridView;

import java.util.ArrayList;

public class GrowingUpspacejcListAdapter extends BaseAdapter {

	public static final int ITEM_TYPE_VIDEO = 0;
	public static final int ITEM_TYPE_NORMAL = 1;

	/**
	 * Holds the caller's list object itself, not a copy. The constructor and updateListData only
	 * replace this reference.
	 */
	ArrayList<GetspacejcResponse.GetspacejcItem> mResourceList = new ArrayList<GetspacejcResponse.GetspacejcItem>();
	GrowingUpDetailActivity mContext;

	public GrowingUpspacejcListAdapter(ArrayList<GetspacejcResponse.GetspacejcItem> resourceList, GrowingUpDetailActivity mContext) {
		this.mContext = mContext;
		this.mResourceList = resourceList;
	}

	/**
	 * Replaces the backing list and asks attached views to rebind, so getCount then reports the
	 * new list's size.
	 */
	public void updateListData(ArrayList<GetspacejcResponse.GetspacejcItem> resourceList) {
		this.mResourceList = resourceList;
		notifyDataSetChanged();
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
		return position;
	}

	/**
	 * Caches a row's child views so that recycled rows skip findViewById. content always gets the
	 * entry text, while content2 is shown only for text-type entries.
	 */
	public class viewHoder {
		private ImageView headIcon;
		private ImageView fileImg;
		private ImageView vedioImg;
		private TextView content;
		private TextView content2;
		private TextView time;
		private TextView zan;
		private TextView pl;
		private TextView share;

		/**发表评论**/
		private TextView send_btn;

		private EditText send_content;
		private RelativeLayout item_image_rel;

		private MGridView item_pinlun_list;

		private MGridView ImgsView;

		private LinearLayout item_pinlun_lay;
	}

	@Override
	public View getView(final int pos, View convertView, ViewGroup parent) {
		final viewHoder hoder;
		// A null convertView means there is no row to recycle, so the layout is inflated and its
		// views are looked up once. Otherwise the holder saved by setTag is reused.
		if (convertView == null) {
			hoder = new viewHoder();
			convertView = mContext.inflater.inflate(R.layout.activity_growingup_detail_listitem_video, null);

			hoder.headIcon = (ImageView) convertView.findViewById(R.id.head_image);
			hoder.fileImg = (ImageView) convertView.findViewById(R.id.item_image);
			hoder.item_pinlun_list = (MGridView) convertView.findViewById(R.id.item_pinlun_list);
			hoder.item_image_rel = (RelativeLayout) convertView.findViewById(R.id.item_image_rel);
			hoder.item_pinlun_lay = (LinearLayout) convertView.findViewById(R.id.item_pinlun_lay);
			hoder.vedioImg = (ImageView) convertView.findViewById(R.id.item_content_mengban);
			hoder.ImgsView = (MGridView) convertView.findViewById(R.id.item_image_lay);
			hoder.content = (TextView) convertView.findViewById(R.id.item_content_text);
			hoder.content2 = (TextView) convertView.findViewById(R.id.item_content_text2);
			hoder.time = (TextView) convertView.findViewById(R.id.item_time);
			hoder.zan = (TextView) convertView.findViewById(R.id.item_appraiseNum);
			hoder.pl = (TextView) convertView.findViewById(R.id.item_pinlun);
			hoder.share = (TextView) convertView.findViewById(R.id.item_share);

			hoder.send_btn = (TextView) convertView.findViewById(R.id.send_btn);
			hoder.send_content = (EditText) convertView.findViewById(R.id.send_content);

			convertView.setTag(hoder);
		} else {
			hoder = (viewHoder) convertView.getTag();
		}
		final GetspacejcResponse.GetspacejcItem item = mResourceList.get(pos);

		//文本
		if ("0".equals(item.spacejctype)) {
			// Type "0" is text only. The media area is made INVISIBLE, which keeps its space, and
			// the body text goes into content2.
			hoder.item_image_rel.setVisibility(View.INVISIBLE);
			hoder.vedioImg.setVisibility(View.GONE);
			hoder.ImgsView.setVisibility(View.GONE);
			hoder.content2.setVisibility(View.VISIBLE);
			hoder.content2.setText(item.spacejctext);
		} else if ("1".equals(item.spacejctype)) { //图片
			hoder.content2.setVisibility(View.GONE);
			hoder.vedioImg.setVisibility(View.GONE);
			// An image entry with files gets a grid. One with a null or empty filelist falls back
			// to the single placeholder image.
			if (item.filelist != null && item.filelist.size() > 0) {
				hoder.item_image_rel.setVisibility(View.GONE);
				hoder.ImgsView.setVisibility(View.VISIBLE);
				// A new grid adapter is built on every bind, because a recycled row may have been
				// showing another entry's files.
				hoder.ImgsView.setAdapter(new JCGridViewAdapter(mContext, item.filelist));
				GridViewUtils.updateGridViewLayoutParams(hoder.ImgsView, 2);
				hoder.ImgsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// The tapped cell's position selects the file, and its path is joined to
						// UrlMgr.Server to form the image URL.
						mContext.playImgs(UrlMgr.Server + item.filelist.get(position).filepath);
					}
				});
			} else {
				hoder.ImgsView.setVisibility(View.GONE);
				hoder.item_image_rel.setVisibility(View.VISIBLE);
				hoder.fileImg.setVisibility(View.VISIBLE);
				hoder.fileImg.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
				hoder.fileImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
				hoder.fileImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.app_img_default));
				// Removes any click listener that a recycled video or audio row left on fileImg.
				hoder.fileImg.setOnClickListener(null);
			}
		} else if ("2".equals(item.spacejctype)) { //视频
			hoder.content2.setVisibility(View.GONE);
			hoder.item_image_rel.setVisibility(View.VISIBLE);
			hoder.fileImg.setVisibility(View.VISIBLE);
			hoder.vedioImg.setVisibility(View.VISIBLE);
			hoder.ImgsView.setVisibility(View.GONE);
			hoder.fileImg.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
			hoder.fileImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
			hoder.fileImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.app_img_default));
			// The click handler reads item when it fires, and it plays only the first file, as
			// TYPE_VIDEO. A tap does nothing if filelist is null or empty.
			hoder.fileImg.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (item.filelist != null && item.filelist.size() > 0) {
						MediaItem dataitem = new MediaItem();
						dataitem.path = UrlMgr.Server + item.filelist.get(0).filepath;
						dataitem.type = MediaItem.TYPE_VIDEO;
						mContext.playAudioOrViedeFiles(mContext, dataitem);
					}
				}
			});
		} else if ("3".equals(item.spacejctype)) { //音频
			hoder.content2.setVisibility(View.GONE);
			hoder.item_image_rel.setVisibility(View.VISIBLE);
			hoder.fileImg.setVisibility(View.VISIBLE);
			hoder.vedioImg.setVisibility(View.GONE);
			hoder.ImgsView.setVisibility(View.GONE);
			// Audio shows a fixed voice icon at its natural size, aligned to the start. Tapping it
			// plays the first file as TYPE_AUDIO under the same non-empty filelist check.
			hoder.fileImg.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
			hoder.fileImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.publish_dynamincinfo_add_voice_backimg));
			hoder.fileImg.setScaleType(ImageView.ScaleType.FIT_START);
			hoder.fileImg.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (item.filelist != null && item.filelist.size() > 0) {
						MediaItem dataitem = new MediaItem();
						dataitem.path = UrlMgr.Server + item.filelist.get(0).filepath;
						dataitem.type = MediaItem.TYPE_AUDIO;
						mContext.playAudioOrViedeFiles(mContext, dataitem);
					}
				}
			});
		}
		hoder.time.setText(item.fbtime);
		hoder.content.setText(item.spacejctext);

		//评论数 = 总数 - 点赞数
		try {
			// For example, count "7" and zan "2" give 5. If either value is null or not an
			// integer, Integer.valueOf throws NumberFormatException and the raw count text is
			// shown instead.
			int plCount = Integer.valueOf(item.count) - Integer.valueOf(item.zan);
			Lg.print("plCount=" + plCount);
			hoder.pl.setText("" + plCount);
		} catch (Exception e) {
			hoder.pl.setText(item.count);
		}
		hoder.zan.setText(item.zan);

		// Restores the open or closed state from the activity rather than from the recycled view,
		// so that a reused row does not inherit another entry's panel.
		if (mContext.isShowList.contains(item.spacejckey)) {
			hoder.item_pinlun_lay.setVisibility(View.VISIBLE);
			hoder.item_pinlun_list.setAdapter(new JCPJGridViewAdapter(mContext, mContext.PJListCache.get(item.spacejckey)));
		} else {
			hoder.item_pinlun_lay.setVisibility(View.GONE);
		}

		hoder.pl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles the panel and records the change in isShowList under this entry's key.
				// The activity is told the position only when the panel opens.
				if (hoder.item_pinlun_lay.isShown()) {
					mContext.isShowList.remove(item.spacejckey);
					hoder.item_pinlun_lay.setVisibility(View.GONE);
				} else {
					mContext.isShowList.add(item.spacejckey);
					hoder.item_pinlun_lay.setVisibility(View.VISIBLE);
					mContext.clickPinglunlay(pos);
				}
			}
		});

		// Passes the typed text with the row position to the activity, then clears the field, even
		// when the text is empty.
		hoder.send_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = hoder.send_content.getText().toString();
				mContext.clickSendPinglun(pos, text);
				hoder.send_content.setText("");
			}
		});

		hoder.zan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the position is passed; the second argument is always null here.
				mContext.clickZanBtn(pos, null);
			}
		});

		// Loads the avatar from the server when there is a path. Otherwise the default drawable
		// replaces any avatar left behind by a recycled row.
		if (!TextUtils.isEmpty(item.teacherimage)) {
			ImageLoader.getInstance().displayImage(UrlMgr.Server + item.teacherimage, hoder.headIcon);
		} else {
			hoder.headIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.app_img_default));
		}
		return convertView;
	}

}
