/*
 * Lists the students of one class in a grid and opens the message thread for the tapped student.
 * The grid first shows the first class of the login data, and initData loads that same class. When
 * teachersf is "1", the class label and its two arrow views open a popup of all classes. Picking a
 * class there relabels the screen and reloads the grid through getBabyByClass. Each reply replaces
 * babyList, and updateGridView then builds a fresh adapter over it.
 */
package com.torredor.kindergardenteacher.ui.interaction;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import cn.android_mobile.core.BasicActivity;
import cn.android_mobile.core.enums.CacheType;
import cn.android_mobile.core.net.IBasicAsyncTask;
import cn.android_mobile.toolkit.Escape;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torredor.kindergardenteacher.R;
import com.torredor.kindergardenteacher.network.module.LoginModule;
import com.torredor.kindergardenteacher.network.service.UrlMgr;
import com.torredor.kindergardenteacher.network.service.request.GetStudentByClassRequest;
import com.torredor.kindergardenteacher.network.service.response.GetStudentByClassResponse;
import com.torredor.kindergardenteacher.network.service.response.GetStudentByClassResponse.GetStudentByClassItem;
import com.torredor.kindergardenteacher.network.service.response.LoginResponse;
import com.torredor.kindergardenteacher.network.service.response.LoginResponse.ClassjsonItem;
import com.torredor.kindergardenteacher.network.service.service.GetStudentByClassService;
import com.torredor.kindergardenteacher.ui.KTBaseActivity;

import java.util.ArrayList;

/**
 * @ClassName ParentsMessageActivity
 * @Description 家长留言
 */
public class ParentsMessageActivity extends KTBaseActivity implements OnClickListener {
	
	private GridView mGridView;
	private TextView mClassText;
	private ImageView mImageClassRight;
	private ImageView mImageClassLeft;
	/**
	 * Class-picker popup. showClassesPop builds it on first use and reuses it until disPopWindow
	 * clears it.
	 */
	PopupWindow window;
	private ParentsMessageListAdapter adapter;
	/**
	 * Students of the class now shown. Each getBabyByClass reply replaces it, and it is never null
	 * after a reply arrives, since grid clicks index into it.
	 */
	protected ArrayList<GetStudentByClassItem> babyList;
	/**
	 * Last class picked in the popup. Only updateClassesView's click handler sets it.
	 */
	LoginResponse.ClassjsonItem classNameSelect;//班级选择

	
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_parents_message);
		customMyTitle();
	}
	
	/**
	 * Shows the first class of the login's class list, the same class initData loads. This needs
	 * mClassText already bound and classjson holding at least one entry.
	 */
	private void customMyTitle(){
		setTitle(getResources().getString(R.string.home_nav_title_hudong_item1));
		mClassText.setText(LoginModule.getInstanse().mLoginResponse.classjson.get(0).classname);
	}
	@Override
	protected void initComp() {
		
		mImageClassRight = (ImageView) findViewById(R.id.class_text_tip_right);
		mImageClassLeft = (ImageView) findViewById(R.id.class_text_tip_left);
		mClassText = (TextView) findViewById(R.id.class_text_tip);
		mGridView = (GridView) findViewById(R.id.parent_msg_list);
		
		super.initComp();
	}
	@Override
	protected void initListener() {
		mGridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// The position indexes babyList, which the current adapter was built from. The
				// student item travels to the detail screen as an intent extra.
				pushActivity(ParentsMessageDetailActivity.createIntent(ParentsMessageActivity.this,babyList.get(position)));
			}
		});
		// Without a listener on these three views the popup can't be opened, so the first class
		// stays fixed.
		if("1".equals(LoginModule.getInstanse().mLoginResponse.teachersf)){
			//teachersf 为 "1" 时才能选择班级
			mImageClassLeft.setOnClickListener(this);
			mImageClassRight.setOnClickListener(this);
			mClassText.setOnClickListener(this);
		}
		super.initListener();
	}
	@Override
	protected void initData() {
		//初始化刷新
		getBabyByClass(LoginModule.getInstanse().mLoginResponse.classjson.get(0).classkey);
		super.initData();
	}
	/**
	 * Fetches the students of classkey for the logged-in school; it runs at start and on each
	 * popup pick. The model passes through g.toJson and Escape.escape into req.info. A progress
	 * dialog shows until the callback, and a null reply only hides it, so the grid keeps its old
	 * content.
	 */
	void getBabyByClass(String classkey){
		GetStudentByClassRequest req = new GetStudentByClassRequest();
		GetStudentByClassRequest.Model model = req.new Model();
		model.schoolkey = LoginModule.getInstanse().mLoginResponse.schoolkey;
		model.classkey = classkey;
		req.info = Escape.escape(g.toJson(model));
		showProgress();
		async(new IBasicAsyncTask() {
			@Override
			public void callback(Object object) {
				cancelProgress();
				if(object!=null){
					GetStudentByClassResponse objectResponse = (GetStudentByClassResponse) object;
					babyList =  objectResponse.list;
					// A missing list becomes empty so the adapter's getCount and the grid click
					// never meet null.
					if(babyList==null){
						babyList = new ArrayList<GetStudentByClassResponse.GetStudentByClassItem>();
					}
					updateGridView();
				}
			}
		}, req, new GetStudentByClassService(), CacheType.DEFAULT_NET);
	}
	
	
	
	protected void updateGridView(){
		// Each reply gets a new adapter rather than a change to the old adapter's list.
		adapter = new ParentsMessageListAdapter(babyList,this);
		mGridView.setAdapter(adapter);
	}
	/**
	 * Built once, on the first show. The window is full-screen with a translucent black backdrop
	 * (alpha 0x55 of 0xFF), takes focus and closes on an outside touch. Its panel is centered at
	 * 80% of SCREEN_WIDTH, so 1080 px gives 864 px. Later calls only show the same window again
	 * with the class list from the login data.
	 */
	protected PopupWindow showClassesPop(final int layout, final View parentlayout) {
		if (window == null) {
			View contentView = inflater.inflate(layout, null);
			window = new PopupWindow(contentView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			window.setBackgroundDrawable(new ColorDrawable(0x55000000));
			window.setFocusable(true);
			window.setOutsideTouchable(true);
			GridView gridView =(GridView) window.getContentView().findViewById(R.id.classes_gridview);
			LinearLayout linearLayout = (LinearLayout) window.getContentView().findViewById(R.id.content_lay);
			LayoutParams params = new LayoutParams((int)(SCREEN_WIDTH * 0.8), LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			linearLayout.setLayoutParams(params);
			updateClassesView(LoginModule.getInstanse().mLoginResponse.classjson,gridView);
		}
		window.showAtLocation(parentlayout, Gravity.CENTER, 0, 0);
		return window;
	}
	/**
	 * Nulling window makes the next showClassesPop rebuild it, and onDestroy calls this so the
	 * popup is not left showing.
	 */
	void disPopWindow() {
		if (window != null) {
			window.dismiss();
			window = null;
		}
	}
	@Override
	protected void onDestroy() {
		disPopWindow();
		super.onDestroy();
	}
	/**
	 * index maps straight into result because the adapter shows result in order. A pick relabels
	 * the class and hides the popup while keeping window, so the popup is reused next time. It
	 * then reloads the students of the picked class.
	 */
	void updateClassesView(final ArrayList<ClassjsonItem> result,GridView gridView) { 
		classesListadapter listadapter = new classesListadapter(this,result);
		gridView.setAdapter(listadapter);
		gridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterview, View view,
					int index, long id) {
				classNameSelect = result.get(index);
				mClassText.setText(classNameSelect.classname);
				window.dismiss();	
				getBabyByClass(classNameSelect.classkey);
			}
		});
	}
	@Override
	public void onClick(View v) {
		// All three class views open the same popup, anchored to the decor view.
		switch(v.getId()){
			case R.id.class_text_tip:
			case R.id.class_text_tip_right:
			case R.id.class_text_tip_left:
				showClassesPop(R.layout.activity_publish_change_classes, getWindow().getDecorView());
				break;
		}
	}

	/**
	 * Grid adapter over the list passed in; the constructor replaces the field's initial empty
	 * list. Rows are recycled with their viewHoder kept in the view tag.
	 */
	public class ParentsMessageListAdapter extends BaseAdapter {

		ArrayList<GetStudentByClassItem> mResourceList = new ArrayList<GetStudentByClassItem>();
		BasicActivity mContext;
		public ParentsMessageListAdapter(ArrayList<GetStudentByClassItem> list,BasicActivity context) {
			mContext = context;
			mResourceList = list;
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
		public View getView(int pos, View converView, ViewGroup parent) {
			viewHoder hoder;
			if(converView==null){
				converView = mContext.inflater.inflate(R.layout.activity_parents_message_list_item, null);
				hoder = new viewHoder();
				hoder.headIcon = (ImageView) converView.findViewById(R.id.item_head_img);
				hoder.name = (TextView)converView.findViewById(R.id.item_name_txt);
				converView.setTag(hoder);
			}else{
				hoder = (viewHoder) converView.getTag();
			}
			GetStudentByClassItem item = mResourceList.get(pos);
			
			hoder.name.setText(item.babyname);
			// Students without a babyimage get the default picture, so a recycled row does not
			// keep the photo of the student it showed before.
			if(!TextUtils.isEmpty(item.babyimage)){
				// babyimage is a path appended to UrlMgr.Server.
				ImageLoader.getInstance().displayImage(UrlMgr.Server+item.babyimage, hoder.headIcon);
			}else{
				hoder.headIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.app_img_default));
			}
			return converView;
		}
		public class viewHoder{
			private ImageView headIcon;
			private TextView name;
		}
	}

	/**
	 * Popup adapter whose rows are plain TextViews made in code. Each bind sets 5 dp of padding on
	 * every side through dip2px.
	 */
	public class classesListadapter extends BaseAdapter {

		private BasicActivity activity;
		private ArrayList<ClassjsonItem> arrayList;

		public classesListadapter(BasicActivity mActivity, ArrayList<ClassjsonItem> classList) {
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
		public View getView(int pos, View convertView, ViewGroup parent) {
			viewHoder hoder;
			if (convertView == null) {
				hoder = new viewHoder();
				convertView = new TextView(activity);
				hoder.title = (TextView) convertView;
				convertView.setTag(hoder);
			} else {
				hoder = (viewHoder) convertView.getTag();
			}
			ClassjsonItem classItem = arrayList.get(pos);
				int padding = dip2px(5);
			hoder.title.setPadding(padding, padding, padding, padding);
			hoder.title.setText(classItem.classname);
		
			return convertView;
		}

		public class viewHoder {
			private TextView title;
		}
	}
}
