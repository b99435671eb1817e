/*
 * Shows the babies of one class in a grid so a teacher can sign them in (left mode) or sign them
 * out (right mode). initData picks the first class from the login response and loads the list
 * through an async service call. The callback replaces babyList and redraws both the grid and the
 * counters. Tapping an unsigned baby, or the sign-all text, posts a save request and then reloads
 * the list. The header image toggles the mode, a popup switches the class, and the clock button
 * opens the records screen. currentMode, currentClassKey and babyList are the state these paths
 * share.
 */
package com.torredor.kindergardenteacher.ui.publish;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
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
import android.widget.TextView;

import cn.android_mobile.core.BasicActivity;
import cn.android_mobile.core.enums.CacheType;
import cn.android_mobile.core.net.IBasicAsyncTask;
import cn.android_mobile.toolkit.Escape;

import com.torredor.kindergardenteacher.R;
import com.torredor.kindergardenteacher.network.module.LoginModule;
import com.torredor.kindergardenteacher.network.service.request.GetbabysigninlistRequest;
import com.torredor.kindergardenteacher.network.service.request.SaveSignInRequest;
import com.torredor.kindergardenteacher.network.service.response.GetbabysigninlistResponse;
import com.torredor.kindergardenteacher.network.service.response.GetbabysigninlistResponse.GetbabysigninlistItem;
import com.torredor.kindergardenteacher.network.service.response.LoginResponse.ClassjsonItem;
import com.torredor.kindergardenteacher.network.service.response.SaveSignInResponse;
import com.torredor.kindergardenteacher.network.service.service.GetbabysigninlistService;
import com.torredor.kindergardenteacher.network.service.service.SaveSigninService;
import com.torredor.kindergardenteacher.ui.KTBaseActivity;
import com.torredor.kindergardenteacher.ui.publish.adapter.CallBabyGridViewAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class CallBabyActivity extends KTBaseActivity implements
		OnClickListener {
	/**
	 * These are the two values currentMode takes; the list request sends them as flg and the save
	 * request as qdtype, with left as 0 and right as 1.
	 */
	public static final int MODE_LEFT = 1;
	public static final int MODE_RIGHT = 2;
	ArrayList<Integer> mResourceList = new ArrayList<Integer>();
	private GridView mGridView;
	private TextView alltxt;//全部
	private TextView yidaotxt;//已签到
	private TextView weidaotxt;//未签到
	private CallBabyGridViewAdapter adapter;
	static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * Stays null until the first list response arrives, and updateTxts and the sign-all handler
	 * check for that.
	 */
	protected ArrayList<GetbabysigninlistItem> babyList;

	private ImageView headView;
	/**
	 * Starts in left mode, which matches the left header drawable set in customMyTitle.
	 */
	private int currentMode = MODE_LEFT;
	private TextView quanqiantxt;
	private ImageView mImageClassLeft;
	private ImageView mImageClassRight;
	private TextView mClassText;
	/**
	 * Built lazily by showClassesPop and reused for later openings; only disPopWindow clears it.
	 */
	PopupWindow window;
	/**
	 * The class that getBabySignByClass queries; it is set from the first class in initData and
	 * changed by the class popup.
	 */
	private String currentClassKey;
	/**
	 * Null until a class is picked in the popup or the records button is first tapped.
	 */
	ClassjsonItem classNameSelect;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_callbaby);
		customMyTitle();
	}

	/**
	 * Replaces the title contents with a 100x30 dp image that acts as the mode toggle, and shows
	 * the right button with a clock icon whose click is wired in initListener.
	 */
	private void customMyTitle() {
		headView = new ImageView(this);
		RelativeLayout.LayoutParams laypar = new RelativeLayout.LayoutParams(
				dip2px(100), dip2px(30));
		laypar.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

		headView.setImageDrawable(getResources().getDrawable(
				R.drawable.callbabay_header_left));
		headView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				changeCurrentMode();
			}
		});
		navigationBar.displayTitle();
		navigationBar.titleView.removeAllViews();//清除所有子view
		navigationBar.titleView.addView(headView, laypar);//将子view加进去

		navigationBar.displayRightButton();
		//设置右上角的样式
		navigationBar.setRightIcon(
				getResources().getDrawable(R.drawable.callbabay_icon_clock),
				null, null, null);
	}

	/**
	 * Flips between the two modes and swaps the header image to match, then reloads, because the
	 * server list depends on the flg sent for the mode.
	 */
	private void changeCurrentMode() {
		//改变左右的模式
		switch (currentMode) {
		case MODE_LEFT:
			currentMode = MODE_RIGHT;
			headView.setImageDrawable(getResources().getDrawable(
					R.drawable.callbabay_header_right));
			break;
		case MODE_RIGHT:
			currentMode = MODE_LEFT;
			headView.setImageDrawable(getResources().getDrawable(
					R.drawable.callbabay_header_left));
			break;
		}
		//获取baby
		getBabySignByClass();
	}

	@Override
	protected void initComp() {
		// The views found here are used by initData and initListener, so those fields stay null
		// until this runs.
		quanqiantxt = (TextView) findViewById(R.id.quanqian);
		alltxt = (TextView) findViewById(R.id.quanbu);
		yidaotxt = (TextView) findViewById(R.id.yiqiandao);
		weidaotxt = (TextView) findViewById(R.id.weiqiandao);
		mGridView = (GridView) findViewById(R.id.callbaby_list);
		mImageClassRight = (ImageView) findViewById(R.id.class_text_tip_right);
		mImageClassLeft = (ImageView) findViewById(R.id.class_text_tip_left);
		mClassText = (TextView) findViewById(R.id.class_text_tip);
		mClassText.setTextColor(Color.parseColor("#1C1C1C"));
		mClassText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		super.initComp();
	}

	@Override
	protected void initData() {
		// Defaults to the first class of the login response; get(0) throws
		// IndexOutOfBoundsException if that list is empty.
		currentClassKey = LoginModule.getInstanse().mLoginResponse.classjson.get(0).classkey;
		getBabySignByClass();
		// The request is asynchronous, so babyList is usually still null here and updateTxts shows
		// the placeholder counts and the first class name.
		updateTxts();
		super.initData();
	}

	//获取baby的签到人员
	private void getBabySignByClass() {
		GetbabysigninlistRequest req = new GetbabysigninlistRequest();
		GetbabysigninlistRequest.Model model = req.new Model();
		model.schoolkey = LoginModule.getInstanse().mLoginResponse.schoolkey;
		model.classkey = currentClassKey;
		switch (currentMode) {
		case MODE_LEFT:
			model.flg = 0;
			break;
		case MODE_RIGHT:
			model.flg = 1;
			break;
		}
		req.info = Escape.escape(g.toJson(model));
		showProgress();
		async(new IBasicAsyncTask() {
			@Override
			public void callback(Object result) {
				cancelProgress();
				if (result != null) {
					GetbabysigninlistResponse objectResponse = (GetbabysigninlistResponse) result;
					babyList = objectResponse.list;
					if (babyList == null) {
						babyList = new ArrayList<GetbabysigninlistItem>();
					}
					updateGridView();
					updateTxts();
				}
			}
		}, req, new GetbabysigninlistService(), CacheType.DEFAULT_NET);
	}

	/**
	 * Counts the entries whose signin parses as true with Boolean.valueOf, so only a
	 * case-insensitive "true" counts. For example, 10 babies with 7 "true" values show 全部10人, 签到7人
	 * and 未签3人; right mode shows the same numbers with the 签退 label.
	 */
	private void updateTxts() {
		int signed = 0;
		switch (currentMode) {
		case MODE_LEFT:
			if (babyList == null) {
				mClassText.setText(LoginModule.getInstanse().mLoginResponse.classjson.get(0).classname);
				alltxt.setText("全部--人");
				yidaotxt.setText("签到--人");
				weidaotxt.setText("未签--人");
				return;
			}
			for (int i = 0; i < babyList.size(); i++) {
				if (Boolean.valueOf(babyList.get(i).signin)) {
					signed++;
				}
			}
			alltxt.setText("全部"+babyList.size()+"人");
			yidaotxt.setText("签到"+signed+"人");
			weidaotxt.setText("未签"+(babyList.size()-signed)+"人");
			break;
		case MODE_RIGHT:
			if (babyList == null) {
				mClassText.setText(LoginModule.getInstanse().mLoginResponse.classjson.get(0).classname);
				alltxt.setText("全部--人");
				yidaotxt.setText("签退--人");
				weidaotxt.setText("未签--人");
				return;
			}
			for (int i = 0; i < babyList.size(); i++) {
				if (Boolean.valueOf(babyList.get(i).signin)) {
					signed++;
				}
			}
			alltxt.setText("全部"+babyList.size()+"人");
			yidaotxt.setText("签退"+signed+"人");
			weidaotxt.setText("未签"+(babyList.size()-signed)+"人");
			break;
		}

	}

	// 刷新签到人员状态
	protected void updateGridView() {
		// A new adapter is built on every refresh instead of updating the old one.
		adapter = new CallBabyGridViewAdapter(babyList, this);
		mGridView.setAdapter(adapter);
	}

	@Override
	protected void initListener() {
		// Collects every baby whose signin is not true and sends them all in one request in the
		// current mode. It does nothing before the first list arrives. If every baby is already
		// signed, the request still goes out with an empty list.
		quanqiantxt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			//	如果babyList不为空，则创建一个新的arrylist存储babykey
				if (babyList != null) {
					ArrayList<String> babyKeys = new ArrayList<String>();
					for (GetbabysigninlistItem item : babyList) {
						//如果签到状态为false
						Boolean signed = Boolean.valueOf(item.signin);
						if (!signed) {//则签到或签退
							babyKeys.add(item.babykey);
						}
					}

					switch (currentMode) {
					case MODE_LEFT:
						qiandao(babyKeys, 0);
						break;
					case MODE_RIGHT:
						qiandao(babyKeys, 1);
						break;
					}
				}
			}
		});
		mImageClassLeft.setOnClickListener(this);
		mImageClassRight.setOnClickListener(this);
		mClassText.setOnClickListener(this);
		//用于监听gridView中的item
		mGridView.setOnItemClickListener(new OnItemClickListener() {

			// Only an unsigned baby triggers a request; taps on babies already signed do nothing.
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				//如果item的状态为未签，点击后就对该baby签到或签退
				if (!Boolean.valueOf(babyList.get(position).signin)) {
					ArrayList<String> babyKeys = new ArrayList<String>();
					babyKeys.add(babyList.get(position).babykey);
					switch (currentMode) {
					case MODE_LEFT:
						qiandao(babyKeys, 0);
						break;
					case MODE_RIGHT:
						qiandao(babyKeys, 1);
						break;
					}
				}
			}
		});
		// Opens the records screen for the class picked in the popup. If none was picked, it
		// builds an item copied from the first class and stores it, so later taps reuse that item.
		navigationBar.rightBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (classNameSelect != null) {
					pushActivity(SignInRecordsActivity.createIntent(CallBabyActivity.this, classNameSelect));
				}else {
					classNameSelect = new ClassjsonItem();
					classNameSelect.classkey = LoginModule.getInstanse().mLoginResponse.classjson.get(0).classkey;
					classNameSelect.classname = LoginModule.getInstanse().mLoginResponse.classjson.get(0).classname;
					pushActivity(SignInRecordsActivity.createIntent(CallBabyActivity.this, classNameSelect));
				}
			}
		});
		super.initListener();
	}

	/**
	 * Builds one model per baby key, each carrying the school, the teacher and qdType, and sends
	 * the whole list as escaped JSON in info.
	 */
	protected void qiandao(ArrayList<String> babyKeys, int qdType) {
		SaveSignInRequest req = new SaveSignInRequest();
		ArrayList<SaveSignInRequest.Model> list = new ArrayList<SaveSignInRequest.Model>();
		for (String babykey : babyKeys) {
			SaveSignInRequest.Model model = req.new Model();
			model.schoolkey = LoginModule.getInstanse().mLoginResponse.schoolkey;
			model.teacherkey = LoginModule.getInstanse().mLoginResponse.teacherkey;
			model.qdtype = qdType;
			model.babykey = babykey;
			list.add(model);
		}
		req.info = Escape.escape(g.toJson(list));
		showProgress();
		async(new IBasicAsyncTask() {
			@Override
			public void callback(Object result) {
				cancelProgress();
				if (result != null) {
					SaveSignInResponse saveSignInResponse = (SaveSignInResponse) result;
					// On success the list is reloaded so the grid picks up the new states. A null
					// reply shows nothing.
					if (Boolean.valueOf(saveSignInResponse.issign)) {
						switch (currentMode) {
						case MODE_LEFT:
							toast("签到成功");
							break;
						case MODE_RIGHT:
							toast("签退成功");
							break;
						}
						getBabySignByClass();
						return;
					} else {
						// Picks the failure message from the current mode, the same way the
						// success branch does.
						toast(currentMode == MODE_LEFT ? "签到失败" : "签退失败");
						return;
					}
				}
			}
		}, req, new SaveSigninService(), CacheType.DEFAULT_NET);
	}

	@Override
	public void onClick(View v) {
		// The class label and both arrow images all open the class picker.
		switch (v.getId()) {
		case R.id.class_text_tip:
		case R.id.class_text_tip_right:
		case R.id.class_text_tip_left:
			showClassesPop(R.layout.activity_publish_change_classes,
					getWindow().getDecorView());
			break;
		}

	}

	/**
	 * The first call inflates the layout, sizes the content to 80% of the screen width, centres
	 * it, and binds the class grid. Later calls reuse the same window, so the class list from
	 * login is bound only once. The window is then shown centred over the given parent view.
	 */
	protected PopupWindow showClassesPop(int layout, View parentlayout) {
		if (window == null) {
			View contentView = inflater.inflate(layout, null);
			window = new PopupWindow(contentView,
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
			window.setBackgroundDrawable(new ColorDrawable(0x55000000));
			// Being focusable and touchable outside lets the popup take input and close on touches
			// outside its content.
			window.setFocusable(true);
			window.setOutsideTouchable(true);
			GridView gridView = (GridView) window.getContentView()
					.findViewById(R.id.classes_gridview);
			LinearLayout linearLayout = (LinearLayout) window.getContentView()
					.findViewById(R.id.content_lay);

			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					(int) (SCREEN_WIDTH * 0.8),
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			linearLayout.setLayoutParams(layoutParams);

			updateClassesView(
					LoginModule.getInstanse().mLoginResponse.classjson, gridView);
		}
		window.showAtLocation(parentlayout, Gravity.CENTER, 0, 0);
		return window;
	}

	/**
	 * Dismisses the window and drops the reference, so the next showClassesPop builds a fresh one;
	 * onDestroy calls it so no window is left open.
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
	 * Picking a class stores the item for the records screen, switches the class key and its
	 * label, hides the popup, and reloads the list in the current mode.
	 */
	void updateClassesView(final ArrayList<ClassjsonItem> result,
			GridView gridView) {
		classesListadapter listadapter = new classesListadapter(this, result);
		gridView.setAdapter(listadapter);
		gridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				classNameSelect = result.get(position);
				currentClassKey = classNameSelect.classkey;
				mClassText.setText(classNameSelect.classname);
				// Only dismissed, not cleared, so the next opening reuses this window and its
				// grid.
				window.dismiss();
				getBabySignByClass();
			}
		});
	}

	/**
	 * Shows each class name in a plain TextView created in code. The holder stored as the view's
	 * tag lets recycled views skip creating a new one.
	 */
	public class classesListadapter extends BaseAdapter {
		private BasicActivity activity;
		private ArrayList<ClassjsonItem> arrayList;

		public classesListadapter(BasicActivity mActivity,
				ArrayList<ClassjsonItem> classList) {
			this.activity = mActivity;
			this.arrayList = classList;
		}

		public int getCount() {
			return arrayList.size();
		}

		public Object getItem(int position) {
			return arrayList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int pos, View view, ViewGroup group) {
			viewHoder hoder;

			if (view == null) {
				hoder = new viewHoder();
				view = new TextView(activity);

				hoder.title = (TextView) view;
				view.setTag(hoder);
			} else {
				hoder = (viewHoder) view.getTag();
			}
			ClassjsonItem classItem = arrayList.get(pos);

			TextView textView = hoder.title;
			// The 5 dp padding is applied on every bind, both for new views and for recycled ones.
			int padding = dip2px(5);
			textView.setPadding(padding, padding, padding, padding);
			textView.setText(classItem.classname);

			return view;
		}

		public class viewHoder {
			private TextView title;
		}
	}
}
