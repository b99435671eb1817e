/*
 * Shows one school-affairs notice passed in the intent and lets the teacher read and post comments
 * on it. The notice fields fill a header view at the top of a ListView. getDetailData fetches the
 * comment list and rebuilds the adapter over it. releaseNewsPl posts the typed text, then reloads
 * the comments by calling getDetailData again. Comment rows are drawn by an inner adapter that
 * caches views in a holder and loads cropped avatars.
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
import com.torredor.kindergardenteacher.network.service.request.GetSchoolMessagePLRequest;
import com.torredor.kindergardenteacher.network.service.request.ReleaseSchoolMessagePLRequest;
import com.torredor.kindergardenteacher.network.service.response.GetSchoolMessagePLResponse;
import com.torredor.kindergardenteacher.network.service.response.GetSchoolMessagePLResponse.GetSchoolMessagePLItem;
import com.torredor.kindergardenteacher.network.service.response.GetSchoolMessageResponse.GetSchoolMessageItem;
import com.torredor.kindergardenteacher.network.service.response.ReleaseSchoolMessagePLResponse;
import com.torredor.kindergardenteacher.network.service.service.GetSchoolMessagePLService;
import com.torredor.kindergardenteacher.network.service.service.ReleaseSchoolMessagePLService;
import com.torredor.kindergardenteacher.ui.KTBaseActivity;

import java.util.ArrayList;

/**
 * 园务管理详情界面
 * 
 */
public class SMYWGLDetailsActivity extends KTBaseActivity {

	/**
	 * Extra key under which createIntent stores the notice and readIntent reads it back.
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
	private GetSchoolMessageItem intentData;

	/**
	 * Although typed as ServiceResponse, the item must be a GetSchoolMessageItem, because
	 * readIntent casts it to that type.
	 */
	public static Intent createIntent(Context context, ServiceResponse item) {
		Intent intent = new Intent(context, SMYWGLDetailsActivity.class);
		intent.putExtra(ITEM_DATA_KEY, item);
		return intent;
	}

	private void readIntent(Intent intent) {
		// The notice read here supplies both the header text and the ywtzkey used by the fetch and
		// post requests.
		intentData = (GetSchoolMessageItem) intent.getSerializableExtra(ITEM_DATA_KEY);
	}

	/** 数据list **/
	protected ArrayList<GetSchoolMessagePLItem> dataList;
	private String commentInput;
	private TextView name;
	private TextView time;
	private TextView writer;
	private WebView content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The intent is read before the base onCreate runs, so intentData is already set for every
		// later step.
		readIntent(getIntent());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ywgl_detail);
		customTitlebar();
	}

	private void customTitlebar() {
		setTitle("园务通知详情");
	}

	@Override
	protected void initComp() {

		sendBtn = (TextView) findViewById(R.id.send_btn);
		contentEdt = (EditText) findViewById(R.id.send_content);
		sendLay = (RelativeLayout) findViewById(R.id.send_bar);
		// The send bar is hidden here, although initListener still attaches a click handler to the
		// send button.
		sendLay.setVisibility(View.GONE);

		list = (ListView) findViewById(R.id.ywgl_list);
		headerView = inflater.inflate(R.layout.activity_details_headerview, null);
		name = (TextView) headerView.findViewById(R.id.details_name);
		time = (TextView) headerView.findViewById(R.id.details_time);
		writer = (TextView) headerView.findViewById(R.id.details_writer);
		content = (WebView) headerView.findViewById(R.id.details_content);
		super.initComp();
	}

	@Override
	protected void initListener() {
		// Clicks on the send button go to releaseNewsPl, which validates the text and posts it.
		super.initListener();
		// 发布评论按钮
		sendBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				releaseNewsPl();
			}
		});
	}

	@Override
	protected void initData() {
		// The comment list starts empty until getDetailData brings the comments.
		updateHeadViews();
		updateListView();
		getDetailData();
		super.initData();

	}

	/** 获取详情数据 **/
	private void getDetailData() {
		GetSchoolMessagePLRequest request = new GetSchoolMessagePLRequest();
		GetSchoolMessagePLRequest.Model model = request.new Model();
		// The school key for the fetch comes from the login response, while releaseNewsPl takes it
		// from the notice itself.
		model.schoolkey = LoginModule.getInstanse().mLoginResponse.schoolkey;
		model.ywtzkey = intentData.ywtzkey;
		request.info = Escape.escape(g.toJson(model));
		showProgress();
		async(new IBasicAsyncTask() {
			@Override
			public void callback(Object result) {
				cancelProgress();
				if (null != result) {
					GetSchoolMessagePLResponse response = (GetSchoolMessagePLResponse) result;
					// The response list replaces dataList, and updateListView wraps it in a new
					// adapter; a null result leaves the list as it was.
					dataList = response.list;
					updateListView();
				}
			}
		}, request, new GetSchoolMessagePLService(), CacheType.DEFAULT_NET);
	}

	/** 发布评论 **/
	private void releaseNewsPl() {
		commentInput = contentEdt.getText().toString();
		// Empty text shows a toast and sends nothing, so no request is made for a blank comment.
		if (TextUtils.isEmpty(commentInput)) {
			toast("内容不能为空");
			return;
		} else {
			ReleaseSchoolMessagePLRequest request = new ReleaseSchoolMessagePLRequest();
			ReleaseSchoolMessagePLRequest.Model model = request.new Model();
			// The model ties the comment to this notice (ywtzkey) and to the logged-in teacher
			// (teacherkey).
			model.schoolkey = intentData.schoolkey;
			model.teacherkey = LoginModule.getInstanse().mLoginResponse.teacherkey;
			model.ywtzkey = intentData.ywtzkey;
			model.ywtzpltext = commentInput;
			request.info = Escape.escape(g.toJson(model));
			showProgress();
			async(new IBasicAsyncTask() {
				@Override
				public void callback(Object result) {
					cancelProgress();
					if (null != result) {
						ReleaseSchoolMessagePLResponse response = (ReleaseSchoolMessagePLResponse) result;
						// Success and failure are told apart by issign. A null result closes the
						// progress dialog without showing any toast.
						if (Boolean.valueOf(response.issign)) {
							toast("发布成功");
							contentEdt.setText("");
							// After a successful post the input is cleared and the whole comment
							// list is fetched again, so the new comment appears from the server's
							// data rather than being added locally.
							getDetailData();
						} else {
							toast("发布失败");
						}
					}
				}
			}, request, new ReleaseSchoolMessagePLService(), CacheType.DEFAULT_NET);
		}
	}

	/** 刷新列表数据 **/
	protected void updateListView() {
		if (dataList == null) {
			dataList = new ArrayList<GetSchoolMessagePLItem>();
		}
		// The header is added only once, however often the comments reload. Adding it before
		// setAdapter also meets older ListView versions, which reject addHeaderView after an
		// adapter is set.
		if (list.getHeaderViewsCount() == 0) {
			list.addHeaderView(headerView);

		}
		// Each reload builds a new adapter over the latest dataList rather than notifying the old
		// one.
		adapter = new SMYWGLListPLAdapter(this, dataList);
		list.setAdapter(adapter);
	}

	/** 更新头文件 **/
	void updateHeadViews() {
		GetSchoolMessageItem headerData = intentData;
		name.setText(headerData.ywtztitle);
		time.setText(headerData.fbdate);
		writer.setText(headerData.fbpersonname);
		// The notice body is rendered as HTML in the WebView, with about:blank as the base URL.
		content.loadDataWithBaseURL("about:blank", headerData.ywtztext, "text/html", "utf-8", null);

	}

	/** 园务管理列表适配器 **/
	public class SMYWGLListPLAdapter extends BaseAdapter {

		private BasicActivity activity;
		private ArrayList<GetSchoolMessagePLItem> arrayList;

		/**
		 * The adapter holds the given list by reference; it is replaced rather than changed when
		 * getDetailData brings new data.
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
			return position;
		}

		@Override
		public View getView(int pos, View view, ViewGroup parent) {
			viewHoder hoder;
			// Rows are inflated only when there is no recycled view; the holder stored as the tag
			// saves repeated findViewById calls.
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
			// The rating count is hidden, and the title and content below both show the comment
			// text.
			hoder.appraiseNum.setVisibility(View.GONE);
			hoder.content.setText(newsItem.ywtzpltext);
			hoder.time.setText(newsItem.pltime);
			hoder.title.setText(newsItem.ywtzpltext);
			hoder.writer.setText("来自：" + newsItem.personname);
			if (!TextUtils.isEmpty(newsItem.personimage)) {
				// The avatar URL is UrlMgr.Server plus the relative path. The loaded bitmap is
				// cropped by the hosting KTBaseActivity before display, which works because the
				// adapter is built with that activity.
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
			// The filled row is returned so the ListView can recycle it later.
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
