/*
 * Offers a form for publishing an activity: a title, content, a contact name and phone, and a
 * target class. The class defaults to the first entry in the login response's classjson. Picking a
 * class in a popup grid stores it in classNameSelect, and publishing uses that class when set.
 * Publishing validates the fields, then sends a ReleseActivityRequest asynchronously. On success
 * it sets RESULT_OK and closes the screen. The popup is built once on first use, reused after
 * that, and dismissed in onDestroy.
 */
package com.torredor.kindergardenteacher.ui.publish;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.android_mobile.core.BasicActivity;
import cn.android_mobile.core.enums.CacheType;
import cn.android_mobile.core.net.IBasicAsyncTask;
import cn.android_mobile.toolkit.Escape;

import com.torredor.kindergardenteacher.R;
import com.torredor.kindergardenteacher.network.module.LoginModule;
import com.torredor.kindergardenteacher.network.service.request.ReleseActivityRequest;
import com.torredor.kindergardenteacher.network.service.response.LoginResponse;
import com.torredor.kindergardenteacher.network.service.response.ReleseActivityResponse;
import com.torredor.kindergardenteacher.network.service.service.ReleseActivityService;
import com.torredor.kindergardenteacher.ui.KTBaseActivity;

import java.util.ArrayList;

/**
 * 发布活动页面
 */
public class PublishActivityActivity extends KTBaseActivity implements View.OnClickListener{
	private EditText mTitleEditText,mContentEditText,mNameEditText,mPhoneEditText;
	private String myContent,myTitle,name,phoneNum;
	private Button btn;
	private TextView mClassText;
	private ImageView mImageClassRight,mImageClassLeft;
	/**
	 * Callers can pass this code when starting the screen for a result; a successful publish
	 * returns RESULT_OK.
	 */
	public static final int REQUESTCODE = 22334;
	/**
	 * Built lazily by showClassesPop and kept for reuse. Only disPopWindow clears it.
	 */
	PopupWindow window;
	/**
	 * Stays null until the user picks a class, and publishActivity falls back to the first class
	 * while it is null.
	 */
	LoginResponse.ClassjsonItem classNameSelect;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish_activity);
		setTitle("发布活动");
	}

	@Override
	protected void initComp() {
		mTitleEditText = (EditText) findViewById(R.id.publish_activity_title);
		mContentEditText = (EditText) findViewById(R.id.publish_activity_content);
		mNameEditText = (EditText) findViewById(R.id.contact_name_edt);
		mPhoneEditText = (EditText) findViewById(R.id.contact_phone_edt);
		mImageClassRight = (ImageView) findViewById(R.id.class_text_tip_right);
		mImageClassLeft = (ImageView) findViewById(R.id.class_text_tip_left);
		mClassText = (TextView) findViewById(R.id.class_text_tip);
		btn = (Button) findViewById(R.id.btn_publish_activity);
		super.initComp();
	}

	@Override
	protected void initListener() {
		btn.setOnClickListener(this);
		mImageClassLeft.setOnClickListener(this);
		mImageClassRight.setOnClickListener(this);
		mClassText.setOnClickListener(this);
		super.initListener();
	}

	@Override
	protected void initData() {
		// Requires classjson to be non-empty. The first class shown here is the same one
		// publishActivity falls back to.
		mClassText.setText(LoginModule.getInstanse().mLoginResponse.classjson.get(0).classname);
		super.initData();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_publish_activity:
			publishActivity();
			break;
		// The label and both arrow images all open the same class picker.
		case R.id.class_text_tip:
		case R.id.class_text_tip_right:
		case R.id.class_text_tip_left:
			showClassesPop(R.layout.activity_publish_change_classes, getWindow().getDecorView());
			break;
		default:
			break;
		}
	}
	
	/**
	 * Stops with a toast if any of the four fields is empty, or if the title is longer than 50
	 * characters. Otherwise it builds and sends the request.
	 */
	private void publishActivity() {
		myContent = mContentEditText.getText().toString();
		myTitle= mTitleEditText.getText().toString();
		name = mNameEditText.getText().toString();
		phoneNum = mPhoneEditText.getText().toString();
		//判断是否有内容为空
		if (TextUtils.isEmpty(myTitle) || TextUtils.isEmpty(myContent)
				|| TextUtils.isEmpty(name) || TextUtils.isEmpty(phoneNum)) {
			toast("请输入相关信息");
		}else {
			//判断标题是否超过字数限制
			if (!TextUtils.isEmpty(myTitle) && myTitle.length()>50) {
				toast("超过字数限制");
			}else {
				ReleseActivityRequest req = new ReleseActivityRequest();
				ReleseActivityRequest.Model model = req.new Model();
				// Uses the picked class if there is one, otherwise the first class in the login
				// response.
				model.classkey = classNameSelect == null?LoginModule.getInstanse().mLoginResponse.classjson.get(0).classkey:classNameSelect.classkey; 
				model.schoolkey = LoginModule.getInstanse().mLoginResponse.schoolkey;
				model.teacherkey = LoginModule.getInstanse().mLoginResponse.teacherkey;
				model.hdtitle = myTitle;
				model.hdtext = myContent;
				model.linkperson = name;
				model.linkphone = phoneNum;
				
				req.info = Escape.escape(g.toJson(model));
				
				showProgress();
				async(new IBasicAsyncTask() {
					
					@Override
					public void callback(Object result) {
						cancelProgress();
						if (result != null) {
							ReleseActivityResponse releseActivityResponse = (ReleseActivityResponse)result;
							// Success requires issign to convert to true. Any other value shows
							// the failure toast and keeps the form open for another try.
							Boolean issign = Boolean.valueOf(releseActivityResponse.issign);
							if (issign) {
								toast("发布成功");
								// The result is set before closing, so the caller's
								// onActivityResult receives RESULT_OK.
								setResult(RESULT_OK);
								popActivity();
							}else {
								toast("发布失败");
							}
							
						}
						
					}
				}, req, new ReleseActivityService(), CacheType.DEFAULT_NET);
			}
		}
	}
	/***
	 * 显示班级选择列表
	 */
	protected PopupWindow showClassesPop(int layout, View parentlayout) {
		// Builds the popup only on the first call. The window fills the screen over a translucent
		// background, and being focusable and outside-touchable lets a touch outside the content
		// dismiss it.
		if (window == null) {
			View contentView = inflater.inflate(layout, null);
			window = new PopupWindow(contentView, ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
			// 窗口以外部分的背景颜色
			window.setBackgroundDrawable(new ColorDrawable(0x55000000));
			window.setFocusable(true);
			window.setOutsideTouchable(true);
			GridView gridView = (GridView) window.getContentView().findViewById(R.id.classes_gridview);

			// 设置对话框的大小
			LinearLayout linearLayout = (LinearLayout)window.getContentView().findViewById(R.id.content_lay);
			// The dialog content is 80% of the screen width and centred; on a 720 px screen that
			// is 576 px.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					(int) (SCREEN_WIDTH * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			linearLayout.setLayoutParams(params);
			
			// The grid is filled only once, from classjson as it is at build time, because later
			// calls reuse the same window.
			updateClassesView(LoginModule.getInstanse().mLoginResponse.classjson,gridView);
		}

		// Runs on every call, whether the window was just built or reused.
		window.showAtLocation(parentlayout, Gravity.CENTER, 0, 0);
		return window;
	}
	/**
	 * Setting the window to null after dismissing makes the next showClassesPop build a fresh
	 * popup.
	 */
	void disPopWindow(){
		if (window != null) {
			window.dismiss();
			window = null;
		}
	}
	@Override
	protected void onDestroy() {
		// Dismisses the popup so the window does not outlive the activity.
		disPopWindow();
		super.onDestroy();
	}
	void updateClassesView(final ArrayList<LoginResponse.ClassjsonItem> result, GridView gridView ){
		classesListadapter listadapter = new classesListadapter(this, result);
		gridView.setAdapter(listadapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The selection is stored for publishing and shown in the label. dismiss keeps the
				// window object, so the next open reuses the same grid.
				classNameSelect = result.get(position);
				mClassText.setText(classNameSelect.classname);
				window.dismiss();
			}
		});
	}
	/**
	 * Backs the class grid. Each row is a plain TextView created in code, with no inflated layout.
	 */
	public class classesListadapter extends BaseAdapter {

		private ArrayList<LoginResponse.ClassjsonItem> arrayList;
		private BasicActivity activity;

		public classesListadapter(BasicActivity mActivity,
				ArrayList<LoginResponse.ClassjsonItem> classList) {
			activity = mActivity;
			arrayList = classList;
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
		public View getView(final int pos, View view, ViewGroup parent) {
			viewHoder holer;
			if (view == null) {
				holer = new viewHoder();
				view = new TextView(activity);
				holer.title = (TextView) view;
				
				view.setTag(holer);
			} else {
				holer = (viewHoder) view.getTag();
			}
			LoginResponse.ClassjsonItem classItem = arrayList.get(pos);
			// Padding is applied on every bind, so fresh and recycled rows get the same spacing.
			int padding = dip2px(5);
			holer.title.setPadding(padding, padding, padding, padding);
			holer.title.setText(classItem.classname);
			
			return view;
		}

		public class viewHoder {
			private TextView title;
			
		}
	}
}
