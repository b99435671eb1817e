/*
 * Lists the children who have not signed in, or not signed out, grouped for display by class in a
 * grid. The caller picks the mode with createIntent, and onCreate reads it before the title is
 * set. getUnqinddaoData sends the mode and school key to GetwqdlistService. processResponseList
 * flattens the reply from classes down to one item per child in dataList. updateListView sorts
 * that list by class key and gives it to a new StickyGridAdapter; it runs on every onStart and
 * again after each reply.
 */
package com.torredor.kindergardenteacher.ui.browse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;

import cn.android_mobile.core.enums.CacheType;
import cn.android_mobile.core.net.IBasicAsyncTask;
import cn.android_mobile.toolkit.Escape;
import cn.android_mobile.toolkit.Lg;

import com.torredor.kindergardenteacher.R;
import com.torredor.kindergardenteacher.network.module.LoginModule;
import com.torredor.kindergardenteacher.network.service.request.GetwqdlistRequest;
import com.torredor.kindergardenteacher.network.service.response.GetwqdlistResponse;
import com.torredor.kindergardenteacher.network.service.service.GetwqdlistService;
import com.torredor.kindergardenteacher.ui.KTBaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class UnQianDaoActivity extends KTBaseActivity {
	GridView listview;
	/**
	 * The extra's key is the literal string "tyep", so createIntent and readIntent must both go
	 * through this constant.
	 */
	public static final String TYPE="tyep";//0 签到 1签退
	public static final int TYPE_IN=0;
	public static final int TYPE_OUT=1;
	public static Intent createIntent(Context context ,int type){
		Intent intent = new Intent(context, UnQianDaoActivity.class);
		intent.putExtra(TYPE, type);
		return intent;
	}
	private void readIntent(Intent intent){
		// When the extra is missing, the screen falls back to the not-signed-in mode.
		currentType = intent.getIntExtra(TYPE, TYPE_IN);
	}
	private int currentType = TYPE_IN;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Called before super.onCreate so currentType already holds the requested mode when the
		// title is chosen and when the request is built.
		readIntent(getIntent());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wqd);
		customerTitle();
	}
	private void customerTitle(){
		// Any value other than TYPE_IN or TYPE_OUT leaves the title unchanged.
		switch (currentType) {
		case TYPE_IN:
			setTitle("未签到记录");
			break;
		case TYPE_OUT:
			setTitle("未签退记录");
			break;
		default:
			break;
		}
	}
	@Override
	protected void initComp() {
		listview = (GridView) findViewById(R.id.view_list);
		super.initComp();
	}
	@Override
	protected void initData() {
		
		getUnqinddaoData();
		super.initData();
	}
	
	@Override
	protected void onStart() {
		// On the first start dataList is still null, so updateListView creates an empty list and
		// the grid shows nothing until the reply arrives.
		updateListView();
		super.onStart();
	}
	private void getUnqinddaoData() {
		GetwqdlistRequest request = new GetwqdlistRequest();
		GetwqdlistRequest.Model model = request.new Model();
		model.schoolkey = LoginModule.getInstanse().mLoginResponse.schoolkey;
		// The server gets the mode as qdtype: 0 for not signed in, 1 for not signed out.
		model.qdtype = currentType;
		request.info = Escape.escape(g.toJson(model));
		showProgress();
		async(new IBasicAsyncTask() {

			@Override
			public void callback(Object result) {
				cancelProgress();
				if (result != null) {
					GetwqdlistResponse response = (GetwqdlistResponse) result;
					processResponseList(response);
					updateListView();
				}
			}
		}, request, new GetwqdlistService(), CacheType.DEFAULT_NET);
	}
	/**
	 * Each class's classkey and classname are copied into every child item. The server's grouping
	 * is lost, and the later sort rebuilds it. Items are appended to dataList, which
	 * updateListView must already have created.
	 */
	protected void processResponseList(GetwqdlistResponse response) { 
		for(int i = 0;i<response.list.size();i++){//班级
			for(int j =  0;j<response.list.get(i).wqd.size();j++){//人 
				StickyGridItem item = new StickyGridItem();
				item.babyimage = response.list.get(i).wqd.get(j).babyimage;
				item.babykey = response.list.get(i).wqd.get(j).babykey;
				item.babyname =response.list.get(i).wqd.get(j).babyname;
				item.classkey = response.list.get(i).classkey;
				item.classname =response.list.get(i).classname;
				dataList.add(item);
			}
		}
	}
	protected ArrayList<StickyGridItem> dataList;
	public class StickyGridItem {
		public String babykey = "";
		public String babyname = "";
		public String babyimage = "";
		public String classkey = "";
		public String classname = "";
	}
	void updateListView() {
		if (dataList == null) {
			dataList = new ArrayList<UnQianDaoActivity.StickyGridItem>();
		}
		// Collections.sort is stable, so children in the same class keep the order the server
		// sent.
		Collections.sort(dataList, new Comparator<StickyGridItem>() {

			@Override
			public int compare(StickyGridItem lhs, StickyGridItem rhs) {
				int result = 0;
				try {
					// If either classkey does not parse as a long, the pair counts as equal and
					// keeps its current order.
					result = Long.compare(Long.valueOf(lhs.classkey),
							Long.valueOf(rhs.classkey));
				} catch (Exception e) {
				}
				return result;
			}
		});
		Lg.print("listview=" + listview);
		// A new adapter is set on every call instead of being refreshed, so listview must already
		// be assigned in initComp.
		listview.setAdapter(new StickyGridAdapter(this, dataList, listview));
	}
}
