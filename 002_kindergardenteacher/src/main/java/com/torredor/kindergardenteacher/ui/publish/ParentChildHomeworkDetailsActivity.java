/*
 * Shows one parent-child homework item in full. The list item arrives as a Serializable intent
 * extra. Its workkey and the school key are used to fetch details through GetbabyWorkListService.
 * The response fills the title, the time, an optional first image and the HTML body, while the
 * author comes from the list item. Tapping the image opens ImageDetailActivity with that image's
 * full URL.
 */
package com.torredor.kindergardenteacher.ui.publish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.android_mobile.core.enums.CacheType;
import cn.android_mobile.core.net.IBasicAsyncTask;
import cn.android_mobile.core.net.http.ServiceResponse;
import cn.android_mobile.toolkit.Escape;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torredor.kindergardenteacher.R;
import com.torredor.kindergardenteacher.network.module.LoginModule;
import com.torredor.kindergardenteacher.network.service.UrlMgr;
import com.torredor.kindergardenteacher.network.service.request.GetbabyWorkListRequest;
import com.torredor.kindergardenteacher.network.service.response.GetbabyWorkListResponse;
import com.torredor.kindergardenteacher.network.service.response.GetbabyWorkResponse;
import com.torredor.kindergardenteacher.network.service.service.GetbabyWorkListService;
import com.torredor.kindergardenteacher.ui.KTBaseActivity;
import com.torredor.kindergardenteacher.ui.personalpage.ImageDetailActivity;

/**
 *  亲子班作业详细页面
 *
 */
public class ParentChildHomeworkDetailsActivity extends KTBaseActivity{
	private TextView name;
	private TextView time;
	private TextView writer;
	private ImageView details_image;
	private WebView content;

	public static final String ITEM_DATA_KEY = "item_data_key";
	/**
	 * Read from the intent before anything else. getDetailData reads its workkey, so it must be
	 * set before initData runs.
	 */
	private GetbabyWorkResponse.GetbabyWorkItem intentData;
	/**
	 * Stays null until updateHeadViews finds at least one image, and stays null when the response
	 * has none.
	 */
	private String detailImgPath;
	protected GetbabyWorkListResponse response;
	/**
	 * The item is stored as a Serializable extra, and readIntent casts it back to GetbabyWorkItem.
	 * Callers must therefore pass that type, or the cast throws ClassCastException.
	 */
	public static Intent createIntent(
			Context context, ServiceResponse item) {
		Intent intent = new Intent(context,
				ParentChildHomeworkDetailsActivity.class);
		intent.putExtra(ITEM_DATA_KEY, item);
		return intent;
	}

	private void readIntent(Intent intent) {

		intentData = (GetbabyWorkResponse.GetbabyWorkItem) intent.getSerializableExtra(ITEM_DATA_KEY);	

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		readIntent(getIntent());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_details_headerview);
		customTitlebar();
	}
	
	private void customTitlebar() {
		this.setTitle("作业详情");
	}

	@Override
	protected void initComp() {
		name = (TextView) findViewById(R.id.details_name);
		time = (TextView) findViewById(R.id.details_time);
		writer = (TextView) findViewById(R.id.details_writer);
		content = (WebView) findViewById(R.id.details_content);
		details_image = (ImageView) findViewById(R.id.details_image);
		//图片宽度为屏幕宽度，高是宽的0.6倍
		details_image.setLayoutParams(new LinearLayout.LayoutParams((int)SCREEN_WIDTH, (int)(SCREEN_WIDTH*0.6)));
		super.initComp();
	}

	@Override
	protected void initListener() {
		details_image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ParentChildHomeworkDetailsActivity.this, ImageDetailActivity.class);
				// The extra carries whatever detailImgPath holds at the moment of the click.
				intent.putExtra("url", detailImgPath);
				pushActivity(intent);
			}
		});		
		super.initListener();
	}

	@Override
	protected void initData() {
		getDetailData();
		super.initData();
	}
	
	/**
	 * Requests the details using the school key and the item's workkey. A non-null result is
	 * stored in response and rendered. A null result only cancels the progress indicator.
	 */
	private void getDetailData(){
		GetbabyWorkListRequest request = new GetbabyWorkListRequest();
		GetbabyWorkListRequest.Model model =  request.new Model();
		model.schoolkey = LoginModule.getInstanse().mLoginResponse.schoolkey;
		model.workkey = intentData.workkey;
		
		request.info = Escape.escape(g.toJson(model));
		
		showProgress();
		async(new IBasicAsyncTask() {
			
			@Override
			public void callback(Object result) {
				cancelProgress();
				
				if (result != null) {
					response = (GetbabyWorkListResponse) result;
					updateHeadViews();
				}
			}
		}, request, new GetbabyWorkListService(), CacheType.DEFAULT_NET);
	}
	
	 void updateHeadViews() {
		name.setText(response.workname);  // 标题
		time.setText(response.releasedate);	 // 时间
		// The author comes from the list item passed in, not from the details response.
		writer.setText("来自于："+intentData.teachername);  // 作者
	
		//设置图片
		if (response.image.size()>0) {
			details_image.setVisibility(View.VISIBLE);
			detailImgPath = UrlMgr.Server+response.image.get(0).filepath;
			ImageLoader.getInstance().displayImage(detailImgPath, details_image);		
		}else {
			details_image.setVisibility(View.GONE);
		}
		
		// 内容
		content.loadDataWithBaseURL("about:blank", response.worktext, "text/html",
	            "utf-8", null);
	}
}
