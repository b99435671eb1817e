/*
 * Binds a list of SettingsItem entries to rows showing an icon and a name. The row layout is
 * inflated only when no view is handed back for reuse. The holder stored in each row's tag avoids
 * repeating the findViewById lookups when a row is reused.
 */
package com.torredor.kindergardenteacher.ui.setting;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.android_mobile.core.BasicActivity;

import com.torredor.kindergardenteacher.R;

import java.util.ArrayList;

/**
 * 设置列表：每行图标与名称
 */
public class SettingsHomeListAdapter extends BaseAdapter {
	private BasicActivity mActivity;
	private ArrayList<SettingsItem> itemList;

	public SettingsHomeListAdapter(BasicActivity activity, ArrayList<SettingsItem> list) {
		this.mActivity = activity;
		// The list reference is kept as given, so later changes to it show once the adapter is
		// notified.
		this.itemList = list;
	}

	@Override
	public int getCount() {
		return itemList.size();
	}

	@Override
	public Object getItem(int position) {
		return itemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the position as the id, so ids do not stay stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		viewHoder hoder;
		if (convertView == null) {
			convertView = mActivity.inflater.inflate(R.layout.settings_home_list_item, parent, false);
			hoder = new viewHoder();
			hoder.icon = (ImageView) convertView.findViewById(R.id.item_left_icon);
			hoder.name = (TextView) convertView.findViewById(R.id.item_left_txt);
			convertView.setTag(hoder);
		} else {
			// A reused row already carries the holder that was set in its tag when it was first
			// inflated.
			hoder = (viewHoder) convertView.getTag();
		}
		SettingsItem item = itemList.get(position);
		hoder.icon.setImageResource(item.getResourceId());
		hoder.name.setText(item.getName());
		return convertView;
	}

	public class viewHoder {
		private ImageView icon;
		private TextView name;
	}
}
