/*
 * Binds each growth-feed entry to one recycled list row and picks the row's visible parts from the
 * entry's tynamictype string: "4" shows an image grid or a placeholder, "2" a video thumbnail, "3"
 * a voice image, and any other value plain text. Clicks are passed back to the hosting
 * GrowingUpDetailActivity, whose isShowList and PJListCache also decide which rows show an open
 * comment list. The adapter keeps the list it is given, and updateListData swaps that list and
 * redraws.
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
import com.torredor.kindergardenteacher.network.service.response.GetbabydtResponse;
import com.torredor.kindergardenteacher.ui.browse.GrowingUpDetailActivity;
import com.torredor.kindergardenteacher.ui.browse.MediaItem;
import com.torredor.kindergardenteacher.ui.browse.widget.MGridView;

import java.util.ArrayList;

public class GetBabaydtAdapter extends BaseAdapter {
	GrowingUpDetailActivity mContext;
	public static final int ITEM_TYPE_VIDEO = 0;// 视频
	public static final int ITEM_TYPE_NORMAL = 1;// 普通

	/**
	 * getCount and getView read this list directly, so the constructor and updateListData must be
	 * given a non-null list.
	 */
	ArrayList<GetbabydtResponse.GetbabydtItem> mResourceList = new ArrayList<GetbabydtResponse.GetbabydtItem>();

	public GetBabaydtAdapter(ArrayList<GetbabydtResponse.GetbabydtItem> resourceList, GrowingUpDetailActivity context) {
		this.mContext = context;
		this.mResourceList = resourceList;
	}

	/**
	 * Keeps the caller's list object itself, so later changes the caller makes to that list show
	 * up after the next redraw.
	 */
	public void updateListData(ArrayList<GetbabydtResponse.GetbabydtItem> data) {
		this.mResourceList = data;
		notifyDataSetChanged();
	}

	public int getCount() {
		return mResourceList.size();
	}

	public Object getItem(int position) {
		return mResourceList.get(position);
	}

	/**
	 * A row's id is just its position, so ids change whenever entries move.
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Holds the views found once per inflated row; it is stored as the row's tag and read back
	 * when the row is recycled.
	 */
	public class viewHoder {
		private ImageView headIcon;
		private ImageView fileImg;
		private ImageView vedioImg;
		private MGridView ImgsView;
		private TextView content;
		private TextView content2;
		private TextView time;
		private TextView zan;
		private TextView pl;
		private TextView share;
		private TextView send_btn;
		private EditText send_content;
		private LinearLayout item_pinlun_lay;
		private RelativeLayout item_image_rel;
		private MGridView item_pinlun_list;
	}

	@Override
	public View getView(final int pos, View convertView, ViewGroup parent) {
		final viewHoder holder;
		final GetbabydtResponse.GetbabydtItem item = mResourceList.get(pos);

		// Only a brand-new row is inflated. A recycled row keeps the previous entry's visibility,
		// layout params and listeners, so each type branch below sets every part it uses again.
		if (convertView == null) {
			holder = new viewHoder();
			convertView = mContext.inflater.inflate(R.layout.activity_growingup_detail_listitem_video, null);
			holder.headIcon = (ImageView) convertView.findViewById(R.id.head_image);
			holder.fileImg = (ImageView) convertView.findViewById(R.id.item_image);
			holder.item_pinlun_list = (MGridView) convertView.findViewById(R.id.item_pinlun_list);
			holder.item_image_rel = (RelativeLayout) convertView.findViewById(R.id.item_image_rel);
			holder.item_pinlun_lay = (LinearLayout) convertView.findViewById(R.id.item_pinlun_lay);
			holder.vedioImg = (ImageView) convertView.findViewById(R.id.item_content_mengban);
			holder.ImgsView = (MGridView) convertView.findViewById(R.id.item_image_lay);
			holder.content = (TextView) convertView.findViewById(R.id.item_content_text);
			holder.content2 = (TextView) convertView.findViewById(R.id.item_content_text2);
			holder.time = (TextView) convertView.findViewById(R.id.item_time);
			holder.zan = (TextView) convertView.findViewById(R.id.item_appraiseNum);
			holder.pl = (TextView) convertView.findViewById(R.id.item_pinlun);
			holder.share = (TextView) convertView.findViewById(R.id.item_share);
			holder.send_btn = (TextView) convertView.findViewById(R.id.send_btn);
			holder.send_content = (EditText) convertView.findViewById(R.id.send_content);
			convertView.setTag(holder);
		} else {
			holder = (viewHoder) convertView.getTag();
		}

		// Image entry. With files, each grid cell click opens UrlMgr.Server plus that file's
		// filepath through playImgs.
		if ("4".equals(item.tynamictype)) {
			holder.content2.setVisibility(View.GONE);
			holder.vedioImg.setVisibility(View.GONE);
			if (item.filelist != null && item.filelist.size() > 0) {
				Lg.print("size=" + item.filelist.size());
				holder.item_image_rel.setVisibility(View.GONE);
				holder.ImgsView.setVisibility(View.VISIBLE);

				DTGridViewAdapter DtGridViewAdapter = new DTGridViewAdapter(mContext, item.filelist);
				holder.ImgsView.setAdapter(DtGridViewAdapter);

				holder.ImgsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						mContext.playImgs(UrlMgr.Server + item.filelist.get(position).filepath);
					}
				});
			} else {
				// With no files, the single image shows the default picture, and its click
				// listener is cleared so that a recycled video or audio row does not keep its old
				// click action.
				holder.ImgsView.setVisibility(View.GONE);
				holder.item_image_rel.setVisibility(View.VISIBLE);
				holder.fileImg.setVisibility(View.VISIBLE);
				holder.fileImg.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
				holder.fileImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
				holder.fileImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.app_img_default));
				holder.fileImg.setOnClickListener(null);
			}
		} else if ("2".equals(item.tynamictype)) {
			// Video entry. It shows the default picture under the video overlay, stretched to fill
			// the frame with CENTER_CROP.
			holder.content2.setVisibility(View.GONE);
			holder.item_image_rel.setVisibility(View.VISIBLE);
			holder.fileImg.setVisibility(View.VISIBLE);
			holder.vedioImg.setVisibility(View.VISIBLE);

			holder.ImgsView.setVisibility(View.GONE);
			holder.fileImg.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
			holder.fileImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
			holder.fileImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.app_img_default));
			holder.fileImg.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Only the first file is played; an entry without files ignores the click. The
					// path is UrlMgr.Server followed by the file's filepath.
					if (item.filelist != null && item.filelist.size() > 0) {
						MediaItem dataitem = new MediaItem();
						dataitem.path = UrlMgr.Server + item.filelist.get(0).filepath;
						dataitem.type = MediaItem.TYPE_VIDEO;
						mContext.playAudioOrViedeFiles(mContext, dataitem);
					}

				}
			});
		} else if ("3".equals(item.tynamictype)) {
			// Audio entry. It shows the voice background image at its own size, aligned to the
			// start, with no video overlay.
			holder.content2.setVisibility(View.GONE);
			holder.item_image_rel.setVisibility(View.VISIBLE);
			holder.fileImg.setVisibility(View.VISIBLE);
			holder.vedioImg.setVisibility(View.GONE);

			holder.ImgsView.setVisibility(View.GONE);
			holder.fileImg.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
			holder.fileImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.publish_dynamincinfo_add_voice_backimg));
			holder.fileImg.setScaleType(ImageView.ScaleType.FIT_START);
			holder.fileImg.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (item.filelist != null && item.filelist.size() > 0) {
						MediaItem dataitem = new MediaItem();
						dataitem.path = UrlMgr.Server + item.filelist.get(0).filepath;
						dataitem.type = MediaItem.TYPE_AUDIO;
						mContext.playAudioOrViedeFiles(mContext, dataitem);
					}
				}
			});
		} else {// 文本
			// Text entry. INVISIBLE rather than GONE keeps the image area's space in the layout.
			// The text is also written to content below, so it is set in both text views.
			holder.item_image_rel.setVisibility(View.INVISIBLE);
			holder.vedioImg.setVisibility(View.GONE);
			holder.ImgsView.setVisibility(View.GONE);
			holder.content2.setVisibility(View.VISIBLE);
			holder.content2.setText(item.tynamictext);
		}

		holder.time.setText(item.pjtime);
		holder.content.setText(item.tynamictext);

		try {
			// The comment count is count minus zan. For example, count "7" and zan "2" show "5".
			// If either string is null or not a number, Integer.valueOf throws, and the raw count
			// string is shown instead.
			int pl_num = Integer.valueOf(item.count) - Integer.valueOf(item.zan);
			holder.pl.setText("" + pl_num);
		} catch (Exception e) {
			holder.pl.setText(item.count);
		}

		holder.zan.setText(item.zan);

		holder.zan.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Sends the row position, not the entry key, so the activity must look it up in
				// the same list.
				mContext.clickZanBtn(pos, null);
			}
		});

		// 处理评论
		if (mContext.isShowList.contains(item.tynamickey)) {
			// The comment area is open only while the entry's key is in isShowList. Its list is
			// rebuilt on every bind from the PJListCache entry for that key.
			holder.item_pinlun_lay.setVisibility(View.VISIBLE);
			DTPJGridViewAdapter dTPJGridViewAdapter = new DTPJGridViewAdapter(mContext, mContext.PJListCache.get(item.tynamickey));
			holder.item_pinlun_list.setAdapter(dTPJGridViewAdapter);
		} else {
			holder.item_pinlun_lay.setVisibility(View.GONE);
		}

		holder.pl.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mContext.clickPinglunlay(pos);
			}

		});
		// Toggles the comment area using what is on screen now. Opening adds the key and asks the
		// activity for the comments of this position; closing removes the key. Because the next
		// bind reads isShowList again, the open state survives row recycling.
		holder.pl.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (holder.item_pinlun_lay.isShown()) {
					mContext.isShowList.remove(item.tynamickey);
					holder.item_pinlun_lay.setVisibility(View.GONE);
				} else {
					mContext.isShowList.add(item.tynamickey);
					holder.item_pinlun_lay.setVisibility(View.VISIBLE);
					mContext.clickPinglunlay(pos);
				}
			}
		});

		// Sends whatever is typed, even an empty string, for this row's position, then clears the
		// input.
		holder.send_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String txt = holder.send_content.getText().toString();
				mContext.clickSendPinglun(pos, txt);
				holder.send_content.setText("");
			}
		});
		// Loads the avatar from UrlMgr.Server plus babyimage. If babyimage is empty, the default
		// picture is set, which also replaces an avatar left over from a recycled row.
		if (!TextUtils.isEmpty(item.babyimage)) {
			ImageLoader.getInstance().displayImage(UrlMgr.Server + item.babyimage, holder.headIcon);
		} else {
			holder.headIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.app_img_default));
		}

		return convertView;
	}
}
