/*
 * Turns schedule entries into list rows for CurriculumScheduleFragment. Each row shows a period
 * label with the course name and sktime in brackets. Its edit image calls showMengCeng on the
 * fragment's activity with 1 and that row's item. The activity must be a
 * CurriculumScheduleActivity or the cast fails when the image is tapped.
 */
package com.torredor.kindergardenteacher.ui.curriculum;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torredor.kindergardenteacher.R;
import com.torredor.kindergardenteacher.network.service.response.GetcourseapResponse;

import java.util.ArrayList;

public class CurriculumScheduleListViewAdapter extends BaseAdapter {
	ArrayList<GetcourseapResponse.GetcourseapItem> mResourceList = new ArrayList<GetcourseapResponse.GetcourseapItem>();
	CurriculumScheduleFragment mFragment;

	public CurriculumScheduleListViewAdapter(
			ArrayList<GetcourseapResponse.GetcourseapItem> resourceList,
			CurriculumScheduleFragment fragment) {
		mFragment = fragment;
		// Keeps the caller's list by reference and discards the empty initial list; a null
		// argument would make getCount throw.
		mResourceList = resourceList;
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		final GetcourseapResponse.GetcourseapItem item;
		// Inflates and caches child views only for new rows; recycled rows reuse the holder stored
		// in the view's tag.
		if (convertView == null) {
			convertView = mFragment.activity.inflater.inflate(
					R.layout.fragment_curriculum_schedule_list_item, null);
			holder = new ViewHolder();
			holder.uptxt = (TextView)convertView.findViewById(R.id.item_morning_task);
			holder.updateImg = (ImageView)convertView.findViewById(R.id.update_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		item = mResourceList.get(position);
		// Only "0" gets the morning label; any other value, including null, is shown as afternoon.
		if("0".equals(item.oncouresetime)){
			holder.uptxt.setText("上午：" + item.coursename + "("+item.sktime+")");
		} else {
			holder.uptxt.setText("下午：" + item.coursename + "("+item.sktime+")");
		}
		
		// The listener is replaced on every bind, so a recycled row always edits its current item,
		// not the one it showed before.
		holder.updateImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((CurriculumScheduleActivity)mFragment.activity).showMengCeng(1, item);
			}
		});

		return convertView;
	}
	
	public class ViewHolder {
		private TextView uptxt;
		private ImageView updateImg;
	}


}
