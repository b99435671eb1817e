/*
 * Turns PJItem entries into text rows built from R.layout.gridview_item_pj. It reads the list the
 * caller passed on every call, not a copy of it.
 */
package com.torredor.kindergardenteacher.ui.browse.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torredor.kindergardenteacher.R;
import com.torredor.kindergardenteacher.ui.browse.GrowingUpDetailActivity;

import java.util.ArrayList;

/**
 * 评论列表：每行 "评论人：内容"；评论未取回时列表为 null，显示为空
 */
public class JCPJGridViewAdapter extends BaseAdapter {
	private GrowingUpDetailActivity mContext;
	private ArrayList<GrowingUpDetailActivity.PJItem> pjList;

	public JCPJGridViewAdapter(GrowingUpDetailActivity context, ArrayList<GrowingUpDetailActivity.PJItem> list) {
		this.mContext = context;
		this.pjList = list;
	}

	@Override
	public int getCount() {
		return pjList == null ? 0 : pjList.size();
	}

	@Override
	public Object getItem(int position) {
		// Valid only for positions below getCount, which is 0 when the list is null.
		return pjList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mContext.inflater.inflate(R.layout.gridview_item_pj, parent, false);
		}
		// For example, name A and text hi show as A：hi with a full-width colon. A null field
		// prints as null through string concatenation.
		GrowingUpDetailActivity.PJItem item = pjList.get(position);
		((TextView) convertView.findViewById(R.id.grid_item_pj)).setText(item.name + "：" + item.text);
		return convertView;
	}
}
