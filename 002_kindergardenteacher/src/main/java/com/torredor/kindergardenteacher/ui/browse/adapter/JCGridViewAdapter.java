/*
 * Fills a grid with server images. Each cell inflates R.layout.gridview_item once, then Universal
 * Image Loader loads UrlMgr.Server followed by a stored relative path into the cell's ImageView.
 * The public constructor takes paths from GetspacejcResponse entries, while subclasses use the
 * protected constructor and add to paths themselves.
 */
package com.torredor.kindergardenteacher.ui.browse.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torredor.kindergardenteacher.R;
import com.torredor.kindergardenteacher.network.service.UrlMgr;
import com.torredor.kindergardenteacher.network.service.response.GetspacejcResponse;
import com.torredor.kindergardenteacher.ui.browse.GrowingUpDetailActivity;

import java.util.ArrayList;

/**
 * 图片表格：每格显示一张服务器图片
 */
public class JCGridViewAdapter extends BaseAdapter {
	/**
	 * Supplies the inflater field that getView reads.
	 */
	private GrowingUpDetailActivity mContext;
	/** 图片的服务器相对路径 */
	protected ArrayList<String> paths = new ArrayList<String>();

	/**
	 * Leaves paths empty so that a subclass can fill it from its own response type.
	 */
	protected JCGridViewAdapter(GrowingUpDetailActivity context) {
		this.mContext = context;
	}

	public JCGridViewAdapter(GrowingUpDetailActivity context, ArrayList<GetspacejcResponse.Filelist> list) {
		this(context);
		for (GetspacejcResponse.Filelist file : list) {
			paths.add(file.filepath);
		}
	}

	@Override
	public int getCount() {
		return paths.size();
	}

	@Override
	public Object getItem(int position) {
		return paths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflation happens only when no recycled cell is offered. A recycled cell is reused
			// and simply given a new image.
			convertView = mContext.inflater.inflate(R.layout.gridview_item, parent, false);
		}
		ImageView img = (ImageView) convertView.findViewById(R.id.grid_item_image);
		ImageLoader.getInstance().displayImage(UrlMgr.Server + paths.get(position), img);
		return convertView;
	}
}
