/*
 * Shows the details of a news, activity or notification item passed in the intent, choosing one of
 * three modes from the item's runtime type. readIntent sets that mode and the item before the base
 * class's onCreate runs. The mode then picks the title, decides which item fields updateHeadViews
 * copies into the header view, and decides whether the news image is shown and fetched by
 * getDetailNew. The header sits above a ListView whose adapter draws comment rows from dataList,
 * which starts empty here, so only the header is visible; the comment input bar is hidden.
 */
package com.torredor.kindergardenteacher.ui.browse;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.android_mobile.core.BasicActivity;
import cn.android_mobile.core.enums.CacheType;
import cn.android_mobile.core.net.IBasicAsyncTask;
import cn.android_mobile.core.net.http.ServiceResponse;
import cn.android_mobile.toolkit.Escape;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.torredor.kindergardenteacher.R;
import com.torredor.kindergardenteacher.network.module.LoginModule;
import com.torredor.kindergardenteacher.network.service.UrlMgr;
import com.torredor.kindergardenteacher.network.service.request.GetnewsListRequest;
import com.torredor.kindergardenteacher.network.service.response.GetSchoolMessagePLResponse.GetSchoolMessagePLItem;
import com.torredor.kindergardenteacher.network.service.response.GetnewsListResponse;
import com.torredor.kindergardenteacher.network.service.response.GetwshactivityResponse.GetwshactivityItem;
import com.torredor.kindergardenteacher.network.service.response.GetwshnewsResponse.GetwshnewsItem;
import com.torredor.kindergardenteacher.network.service.response.GetwshnotifyResponse.GetwshnotifyItem;
import com.torredor.kindergardenteacher.network.service.service.GetnewsListService;
import com.torredor.kindergardenteacher.ui.KTBaseActivity;

import java.util.ArrayList;

/**
 * 新闻、通知、活动详情界面
 * 
 */
public class SMSHDetailsActivity extends KTBaseActivity {

	/**
	 * Extra key under which createIntent stores the serialized item and readIntent reads it back.
	 */
	public static final String ITEM_DATA_KEY = "item_data_key";

	private ListView list;
	private SMYWGLListPLAdapter adapter;

	/** 输入框 **/
	private TextView sendBtn;
	private EditText contentEdt;

	/** 发送布局 **/
	private RelativeLayout sendLay;

	private View headerView;
	/** 详情数据 **/
	private ServiceResponse intentData;

	/**
	 * The item must be one of the news, activity or notification item types, because readIntent
	 * picks the mode from its class and updateHeadViews casts it to match.
	 */
	public static Intent createIntent(Context context, ServiceResponse item) {
		Intent intent = new Intent(context, SMSHDetailsActivity.class);
		intent.putExtra(ITEM_DATA_KEY, item);
		return intent;
	}

	/**
	 * The mode is chosen by instanceof, so it follows the object's real class. A news item gives
	 * 1, an activity gives 2 and a notification gives 3; any other class leaves currentMode at its
	 * initial value.
	 */
	private void readIntent(Intent intent) {
		intentData = (ServiceResponse) intent.getSerializableExtra(ITEM_DATA_KEY);
		if (intentData instanceof GetwshnewsItem) {
			currentMode = 1;
		} else if (intentData instanceof GetwshactivityItem) {
			currentMode = 2;
		} else if (intentData instanceof GetwshnotifyItem) {
			currentMode = 3;
		}
	}

	/** 数据list **/
	protected ArrayList<GetSchoolMessagePLItem> dataList;
	private String commentInput;
	/** 操作类型 **/
	private int currentMode = 1;// 1：新闻，2：活动，3：通知
	private TextView name;
	private TextView time;
	private TextView writer;
	private WebView content;
	private ImageView fileImg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The intent is read first, so intentData and currentMode are already set for everything
		// after it, including the title chosen in customTitlebar.
		readIntent(getIntent());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ywgl_detail);
		customTitlebar();
	}

	private void customTitlebar() {
		switch (currentMode) {
		case 1:
			setTitle("新闻详情");
			break;
		case 2:
			setTitle("活动详情");
			break;
		case 3:
			setTitle("通知详情");
			break;
		}
	}

	@Override
	protected void initComp() {

		sendBtn = (TextView) findViewById(R.id.send_btn);
		contentEdt = (EditText) findViewById(R.id.send_content);
		sendLay = (RelativeLayout) findViewById(R.id.send_bar);
		// The comment input bar is hidden on this screen.
		sendLay.setVisibility(View.GONE);

		list = (ListView) findViewById(R.id.ywgl_list);
		// The header is inflated without a parent; it only enters the layout when updateListView
		// adds it to the list.
		headerView = inflater.inflate(R.layout.activity_details_headerview, null);
		name = (TextView) headerView.findViewById(R.id.details_name);
		time = (TextView) headerView.findViewById(R.id.details_time);
		fileImg = (ImageView) headerView.findViewById(R.id.details_image);
		// Only news mode shows the image view, matching initData, which only fetches the news
		// image in that mode.
		if (currentMode == 1) {
			fileImg.setVisibility(View.VISIBLE);
		}
		writer = (TextView) headerView.findViewById(R.id.details_writer);
		content = (WebView) headerView.findViewById(R.id.details_content);
		super.initComp();
	}

	@Override
	protected void initListener() {
		super.initListener();
	}

	@Override
	protected void initData() {
		// Only news has a network call here, and it only loads the image. The text fields in the
		// header always come from the intent item.
		if (currentMode == 1) {
			getDetailNew();
		}
		// The header is filled before updateListView attaches it, so it never shows empty
		// placeholder text.
		updateHeadViews();
		updateListView();
		super.initData();

	}

	/** 获取新闻详情 **/
	private void getDetailNew() {
		GetnewsListRequest request = new GetnewsListRequest();
		GetnewsListRequest.Model model = request.new Model();
		// This cast is safe only because currentMode 1 is set exclusively for GetwshnewsItem in
		// readIntent.
		model.schoolkey = ((GetwshnewsItem) intentData).schoolkey;
		model.newkey = ((GetwshnewsItem) intentData).newkey;
		model.personkey = LoginModule.getInstanse().mLoginResponse.teacherkey;
		model.ydrtype = 1;
		// The model is serialized to JSON, escaped and carried as the single info field of the
		// request.
		request.info = Escape.escape(g.toJson(model));
		showProgress();
		async(new IBasicAsyncTask() {
			@Override
			public void callback(Object result) {
				cancelProgress();
				if (null != result) {
					GetnewsListResponse response = (GetnewsListResponse) result;
					// Only the first entry of fileimage is used; its path is appended to
					// UrlMgr.Server, and an empty path leaves the image view untouched.
					if (response.fileimage.size() > 0) {
						if (!TextUtils.isEmpty(response.fileimage.get(0).imagepath)) {
							ImageLoader.getInstance().displayImage(UrlMgr.Server + response.fileimage.get(0).imagepath, fileImg);
						}
					}
				}
			}
		}, request, new GetnewsListService(), CacheType.DEFAULT_NET);
	}

	/** 刷新列表数据 **/
	protected void updateListView() {
		if (dataList == null) {
			dataList = new ArrayList<GetSchoolMessagePLItem>();
		}
		// The header count check stops the same header being added again when this method runs a
		// second time. Adding it before setAdapter also meets older ListView versions, which
		// reject addHeaderView after an adapter is set.
		if (list.getHeaderViewsCount() == 0) {
			list.addHeaderView(headerView);

		}
		// A fresh adapter wraps the current dataList on every call, so calling this method again
		// redraws the list from scratch.
		adapter = new SMYWGLListPLAdapter(this, dataList);
		list.setAdapter(adapter);
	}

	/** 更新头文件 **/
	void updateHeadViews() {
		String nameV = "";
		String timeV = "";
		String writerV = "";
		String contentV = "";
		switch (currentMode) {
		case 1:
			GetwshnewsItem newsData = (GetwshnewsItem) intentData;
			nameV = newsData.newtitle;
			timeV = newsData.newfbdate;
			writerV = newsData.notpersonname;
			contentV = newsData.newtext;
			break;
		case 2:
			GetwshactivityItem activeData = (GetwshactivityItem) intentData;
			nameV = activeData.hdtitle;
			timeV = activeData.fbdate;
			// Activity mode joins three fields into one writer line, e.g. publisher A, contact B
			// and phone 123 become "发布人：A,联系人：B,电话：123".
			writerV = "发布人：" + activeData.notpersonname + ",联系人：" + activeData.linkperson + ",电话：" + activeData.linkphone;
			contentV = activeData.hdtext;
			break;
		case 3:
			GetwshnotifyItem notifyData = (GetwshnotifyItem) intentData;
			nameV = notifyData.nottitle;
			timeV = notifyData.notfbdate;
			writerV = notifyData.notpersonname;
			contentV = notifyData.nottext;
			break;
		}
		name.setText(nameV);
		time.setText(timeV);
		writer.setText(writerV);
		// The body is treated as HTML and rendered in the WebView, with about:blank as the base
		// URL.
		content.loadDataWithBaseURL("about:blank", contentV, "text/html", "utf-8", null);

	}

	/** 园务管理列表适配器 **/
	public class SMYWGLListPLAdapter extends BaseAdapter {

		private BasicActivity activity;
		private ArrayList<GetSchoolMessagePLItem> arrayList;

		/**
		 * The adapter keeps a reference to the given list, not a copy, so it shows whatever that
		 * list holds when the ListView asks.
		 */
		public SMYWGLListPLAdapter(BasicActivity mActivity, ArrayList<GetSchoolMessagePLItem> dataList) {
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
			// The row position doubles as the id, since the items carry no id of their own here.
			return position;
		}

		@Override
		public View getView(int pos, View view, ViewGroup parent) {
			viewHoder hoder;
			// A new row is inflated only when no view is recycled; its child views are cached in a
			// holder stored as the view tag and read back when the row is reused.
			if (view == null) {
				hoder = new viewHoder();
				view = activity.inflater.inflate(R.layout.publish_information_news_listitem, null);
				hoder.appraiseNum = (TextView) view.findViewById(R.id.item_appraiseNum);
				hoder.title = (TextView) view.findViewById(R.id.item_title);
				hoder.content = (TextView) view.findViewById(R.id.item_content);
				hoder.writer = (TextView) view.findViewById(R.id.item_writer);
				hoder.time = (TextView) view.findViewById(R.id.item_time);
				hoder.headimg = (ImageView) view.findViewById(R.id.head_image);
				view.setTag(hoder);
			} else {
				hoder = (viewHoder) view.getTag();
			}

			GetSchoolMessagePLItem newsItem = arrayList.get(pos);
			// The rating count is hidden for comment rows.
			hoder.appraiseNum.setVisibility(View.GONE);
			hoder.content.setText(newsItem.ywtzpltext);
			hoder.time.setText(newsItem.pltime);
			// The title and content show the same comment text, ywtzpltext.
			hoder.title.setText(newsItem.ywtzpltext);
			hoder.writer.setText("来自：" + newsItem.personname);
			if (!TextUtils.isEmpty(newsItem.personimage)) {
				// The avatar URL is the server prefix plus the relative path. On success the
				// bitmap is cropped by the hosting KTBaseActivity before it is shown, which works
				// because the adapter is built with that activity.
				ImageLoader.getInstance().displayImage(UrlMgr.Server + newsItem.personimage, hoder.headimg, new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
					}

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						((ImageView) view).setImageBitmap(((KTBaseActivity) activity).getCroppedBitmap(loadedImage));
					}
				});
			} else {
				ImageLoader.getInstance().displayImage(null, hoder.headimg); // 没有头像时清掉复用行的旧图
			}
			// The holder-backed view is returned for reuse by the ListView.
			return view;
		}

		public class viewHoder {
			private TextView title;
			private TextView content;
			private TextView writer;
			private TextView appraiseNum;
			private TextView time;
			private ImageView headimg;
		}
	}

}
