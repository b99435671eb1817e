/*
 * Shows a fixed list of five school bus lines, each drawn as a colored row with an icon and a
 * name, and opens a route screen for the line that is tapped. initComp finds the ListView.
 * initData builds the entries in resourceList and binds them through updateViews. initListener
 * hands the tapped entry to SchoolBusRoutesActivity. The adapter holds the same list object the
 * activity fills, so row positions and click positions always match.
 */
package com.torredor.kindergardenteacher.ui.interaction;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.android_mobile.core.BasicActivity;
import cn.android_mobile.core.net.http.ServiceResponse;

import com.torredor.kindergardenteacher.R;
import com.torredor.kindergardenteacher.ui.KTBaseActivity;

import java.util.ArrayList;

public class SchoolBusActivity extends KTBaseActivity {

	private ListView mListView;
	/**
	 * Filled only in initData. Row positions in the list view index straight into this list, so
	 * the click handler and the adapter rely on it keeping the same order.
	 */
	ArrayList<resoureObj> resourceList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_schoole_bus);
		customMyTitle();
	}

	private void customMyTitle() {
		this.setTitle(getResources().getString(
				R.string.home_nav_title_hudong_item3));
	}

	@Override
	protected void initComp() {
		mListView = (ListView) this.findViewById(R.id.schoole_bus_list);
		super.initComp();
	}

	@Override
	protected void initData() {
		// Five entries are built by hand. The background colors follow the pattern A, B, C, A, B,
		// so lines one and four share one color and lines two and five share another.
		resourceList = new ArrayList<SchoolBusActivity.resoureObj>();
		resoureObj obj = new resoureObj();
		obj.imgId = R.drawable.schoole_bus_item_icon1;
		obj.color = Color.parseColor("#F0DFAF");
		obj.name = "一号线";
		resourceList.add(obj);

		obj = new resoureObj();
		obj.imgId = R.drawable.schoole_bus_item_icon2;
		obj.color = Color.parseColor("#254447");
		obj.name = "二号线";
		resourceList.add(obj);

		obj = new resoureObj();
		obj.imgId = R.drawable.schoole_bus_item_icon3;
		obj.color = Color.parseColor("#75C6C8");
		obj.name = "三号线";
		resourceList.add(obj);

		obj = new resoureObj();
		obj.imgId = R.drawable.schoole_bus_item_icon4;
		obj.color = Color.parseColor("#F0DFAF");
		obj.name = "四号线";
		resourceList.add(obj);

		obj = new resoureObj();
		obj.imgId = R.drawable.schoole_bus_item_icon5;
		obj.color = Color.parseColor("#254447");
		obj.name = "五号线";
		resourceList.add(obj);
		// Needs mListView from initComp. If initData ran before initComp, setAdapter would be
		// called on null.
		updateViews();
		super.initData();
	}

	@Override
	protected void initListener() {
		mListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// position comes from the list view and maps one to one onto resourceList,
						// because the adapter shows that list unfiltered. Tapping the third row
						// passes the 三号线 entry.
						pushActivity(SchoolBusRoutesActivity.createIntent(
								SchoolBusActivity.this, resourceList.get(position)));
					}
				});
		super.initListener();
	}

	private SchooleBusListAdapter adapter;

	private void updateViews() {
		// The adapter is made only once and keeps a reference to resourceList, so a later call
		// just binds the same adapter again.
		if (adapter == null) {
			adapter = new SchooleBusListAdapter(resourceList, this);
		}
		mListView.setAdapter(adapter);
	}

	public class SchooleBusListAdapter extends BaseAdapter {

		BasicActivity mContext;

		ArrayList<resoureObj> mResourceList = new ArrayList<resoureObj>();

		public SchooleBusListAdapter(ArrayList<resoureObj> resourceList,
				BasicActivity context) {
			mContext = context;
			this.mResourceList = resourceList;
		}

		@Override
		public int getCount() {
			return this.mResourceList.size();
		}

		@Override
		public Object getItem(int position) {
			return this.mResourceList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids are plain positions, because the rows have no other key.
			return position;
		}

		@Override
		public View getView(int pos, View contentView, ViewGroup parent) {
			viewHoder hoder;
			// A recycled row already holds its viewHoder in its tag, so the findViewById lookups
			// run only when a row is first inflated.
			if (contentView == null) {
				contentView = mContext.inflater.inflate(
						R.layout.activity_schoole_bus_list_item, null);
				hoder = new viewHoder();
				hoder.leftIcon = (ImageView) contentView
						.findViewById(R.id.item_left_icon);
				hoder.itemLay = (RelativeLayout) contentView
						.findViewById(R.id.item_lay);
				hoder.rightIcon = (ImageView) contentView
						.findViewById(R.id.item_right_icon);
				hoder.name = (TextView) contentView
						.findViewById(R.id.item_schoole_bus_name);
				contentView.setTag(hoder);
			} else {
				hoder = (viewHoder) contentView.getTag();
			}
			// Each bound field is set on every call, because a recycled row still shows the values
			// of the entry it held before.
			hoder.itemLay.setBackgroundColor(mResourceList.get(pos).color);
			hoder.leftIcon.setImageResource(mResourceList.get(pos).imgId);
			hoder.name.setText(mResourceList.get(pos).name);
			return contentView;
		}

		public class viewHoder {
			private RelativeLayout itemLay;
			private ImageView leftIcon;
			private ImageView rightIcon;
			private TextView name;
		}
	}

	/**
	 * Plain data holder for one line. It extends ServiceResponse so it can be passed where that
	 * type is expected, such as SchoolBusRoutesActivity.createIntent.
	 */
	public static class resoureObj extends ServiceResponse {
		public int imgId = 0;
		public int color = 0;
		public String name = "";
	}
}
