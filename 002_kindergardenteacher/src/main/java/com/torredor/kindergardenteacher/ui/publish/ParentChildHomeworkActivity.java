/*
 * Lists the parent-child homework items for the logged-in teacher's school and lets the teacher
 * open or publish them. The list comes from an async GetbabyWorkService call, keyed by the school
 * and teacher keys in the login response. Each response replaces dataList, and a new adapter is
 * built over that list. Tapping a row passes that row's item to the details screen. The navigation
 * bar's right button opens the publish screen for a result, and the list is fetched again when
 * that screen returns RESULT_OK.
 */
package com.torredor.kindergardenteacher.ui.publish;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.android_mobile.core.BasicActivity;
import cn.android_mobile.core.enums.CacheType;
import cn.android_mobile.core.net.IBasicAsyncTask;
import cn.android_mobile.toolkit.Escape;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torredor.kindergardenteacher.R;
import com.torredor.kindergardenteacher.network.module.LoginModule;
import com.torredor.kindergardenteacher.network.service.UrlMgr;
import com.torredor.kindergardenteacher.network.service.request.GetbabyWorkRequest;
import com.torredor.kindergardenteacher.network.service.response.GetbabyWorkResponse;
import com.torredor.kindergardenteacher.network.service.service.GetbabyWorkService;
import com.torredor.kindergardenteacher.ui.KTBaseActivity;

import java.util.ArrayList;

/**
 * 家庭作业
 */
public class ParentChildHomeworkActivity extends KTBaseActivity {
	/**
	 * Found in initComp. initListener attaches the item click listener to it, so initComp must run
	 * before initListener.
	 */
	private ListView mainListView;
	/**
	 * The adapter wraps this same list object, so a row's position is also its index here. It
	 * stays null until the first successful response arrives.
	 */
	protected ArrayList<GetbabyWorkResponse.GetbabyWorkItem> dataList;
	private HomeDataListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homework);
		customeTitle();
	}

	/**
	 * The right navigation button uses the edit drawable as its icon. initListener wires this
	 * button to the publish screen.
	 */
	private void customeTitle() {
		this.setTitle("亲子作业");
		navigationBar.displayRightButton();
		navigationBar.setRightIcon(null, null,
				getResources().getDrawable(R.drawable.publish_information_edit),
				null);
	}

	@Override
	protected void initComp() {
		mainListView = (ListView) findViewById(R.id.homework_list);
		super.initComp();
	}

	@Override
	protected void initListener() {
		// The adapter was built directly over dataList, so the row position indexes that list as
		// it stands.
		mainListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				pushActivity(ParentChildHomeworkDetailsActivity.createIntent(
						ParentChildHomeworkActivity.this, dataList.get(position)));
			}
		});

		// The screen is started with REQESTCODE so onActivityResult can tell when it has finished
		// and trigger a reload.
		navigationBar.rightBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pushActivityForResult(new Intent(ParentChildHomeworkActivity.this,
						PublishHomeworkActivity.class), PublishHomeworkActivity.REQESTCODE);
			}
		});
		super.initListener();
	}

	@Override
	protected void initData() {
		getHomeworkList();
		super.initData();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The list reloads only when the request code matches and the publish screen returned
		// RESULT_OK. A cancelled publish leaves the current list as it is.
		if (requestCode == PublishHomeworkActivity.REQESTCODE
				&& resultCode == RESULT_OK) {
			getHomeworkList();
		}
	}

	/**
	 * Fills the request model from the login response and stores it as escaped JSON in
	 * request.info. It then shows progress and runs GetbabyWorkService asynchronously with
	 * CacheType.DEFAULT_NET. The callback swaps in the new list.
	 */
	private void getHomeworkList() {

		GetbabyWorkRequest request = new GetbabyWorkRequest();
		GetbabyWorkRequest.Model model = request.new Model();
		// Both keys must be set before serialising, because info is a string snapshot of the model
		// taken at that moment.
		model.schoolkey = LoginModule.getInstanse().mLoginResponse.schoolkey;
		model.teacherkey = LoginModule.getInstanse().mLoginResponse.teacherkey;

		request.info = Escape.escape(g.toJson(model));

		showProgress();
		async(new IBasicAsyncTask() {

			@Override
			public void callback(Object result) {
				// Progress is cancelled on every callback. A null result leaves the old list and
				// adapter in place.
				cancelProgress();

				if (result != null) {
					GetbabyWorkResponse response = (GetbabyWorkResponse) result;
					dataList = response.list;
					updateMainList();
				}
			}
		}, request, new GetbabyWorkService(), CacheType.DEFAULT_NET);

	}

	/**
	 * A new adapter is created on each load instead of updating the old one, so the ListView drops
	 * its recycled rows and binds again from the new list.
	 */
	private void updateMainList() {
		adapter = new HomeDataListAdapter(dataList, this);
		mainListView.setAdapter(adapter);
	}

	/**
	 * Holds a reference to the list it is given, not a copy. The constructor overwrites the empty
	 * list from the field initializer.
	 */
	public class HomeDataListAdapter extends BaseAdapter {

		ArrayList<GetbabyWorkResponse.GetbabyWorkItem> mResourceList = new ArrayList<GetbabyWorkResponse.GetbabyWorkItem>();
		BasicActivity mContext;

		public HomeDataListAdapter(
				ArrayList<GetbabyWorkResponse.GetbabyWorkItem> resourceList,
				BasicActivity context) {
			mContext = context;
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
		public View getView(final int pos, View contentview, ViewGroup group) {

			viewHoder holder;

			if (contentview == null) {
				contentview = mContext.inflater.inflate(
						R.layout.activity_homework_listitem,
						null);

				holder = new viewHoder();
				holder.headIcon = (ImageView) contentview
						.findViewById(R.id.head_image);
				holder.name = (TextView) contentview
						.findViewById(R.id.item_title);
				holder.content = (TextView) contentview
						.findViewById(R.id.item_content);
				holder.from = (TextView) contentview
						.findViewById(R.id.item_writer);
				holder.time = (TextView) contentview
						.findViewById(R.id.item_time);
				holder.pl = (TextView)contentview.findViewById(R.id.item_appraiseNum);

				contentview.setTag(holder);

			} else {
				holder = (viewHoder) contentview.getTag();
			}
			GetbabyWorkResponse.GetbabyWorkItem item = mResourceList.get(pos);
			holder.name.setText(item.workname);
			holder.content.setText(item.worktext);
			holder.from.setText(item.teachername);
			holder.time.setText(item.releasedate);
			// Every row shows the logged-in teacher's image, not one taken from the item. For
			// example, teacherimage "x.jpg" loads UrlMgr.Server + "x.jpg". When the image is
			// empty, the default drawable is set explicitly so a recycled row cannot keep an
			// earlier picture.
			if (!TextUtils.isEmpty(LoginModule.getInstanse().mLoginResponse.teacherimage)) {
				ImageLoader.getInstance().displayImage(
						UrlMgr.Server+LoginModule.getInstanse().mLoginResponse.teacherimage, holder.headIcon);				
			}else {
				// 默认头像
				holder.headIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.home_head_pic_bg));
			}
			
			return contentview;
		}

		/**
		 * Caches one row's child views so findViewById runs only once per inflated row.
		 */
		public class viewHoder {
			private ImageView headIcon;
			private TextView name;
			private TextView content;
			private TextView from;
			private TextView time;
			private TextView pl;
		}
	}

}
