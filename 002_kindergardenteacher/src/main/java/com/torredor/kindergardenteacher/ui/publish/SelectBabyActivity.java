/*
 * Lets a teacher pick students from one class and hand the picked ones back to the activity that
 * opened this screen. On start it shows the first class in the login response and loads that
 * class's students through an async service call. A popup grid of the login response's classes
 * lets the user switch class, which reloads the students. Picks are kept as a set of student keys,
 * and the grid gets a new adapter after every change. The title bar's right button filters the
 * loaded students by that set and finishes with RESULT_OK and the result list as an extra.
 */
package com.torredor.kindergardenteacher.ui.publish;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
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
import cn.android_mobile.toolkit.Lg;

import com.torredor.kindergardenteacher.R;
import com.torredor.kindergardenteacher.network.module.LoginModule;
import com.torredor.kindergardenteacher.network.service.request.GetStudentByClassRequest;
import com.torredor.kindergardenteacher.network.service.response.GetStudentByClassResponse;
import com.torredor.kindergardenteacher.network.service.response.GetStudentByClassResponse.GetStudentByClassItem;
import com.torredor.kindergardenteacher.network.service.response.LoginResponse.ClassjsonItem;
import com.torredor.kindergardenteacher.network.service.service.GetStudentByClassService;
import com.torredor.kindergardenteacher.ui.KTBaseActivity;
import com.torredor.kindergardenteacher.ui.publish.adapter.SelectBabyGridViewAdapter;

import java.util.ArrayList;
import java.util.HashSet;

public class SelectBabyActivity extends KTBaseActivity implements
		OnClickListener {
	private SelectBabyGridViewAdapter adapter;
	private GridView mGridView;
	protected ArrayList<GetStudentByClassItem> babyList;
	/**
	 * Student keys currently picked. The set is not cleared on a class switch, so keys from an
	 * earlier class stay in it, but they are returned only if they also appear in the list that is
	 * loaded.
	 */
	private HashSet<String> selectedList;
	/**
	 * Extra key under which the picked students are returned to the caller.
	 */
	public static final String RETURN_LIST_KEY = "selectBayaby";
	private ImageView mImageClassRight, mImageClassLeft;
	private TextView mClassText, quanqiantxt;
	/**
	 * Class picker popup. It is built on first open and reused after that, and becomes null only
	 * in disPopWindow.
	 */
	PopupWindow window;
	ArrayList<Integer> mResourceList = new ArrayList<Integer>();
	/**
	 * Class last chosen in the popup; stays null until the user picks one.
	 */
	ClassjsonItem classNameSelect;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selectbaby);
		customMyTitle();
	}

	private void customMyTitle() {
		setTitle(getResources().getString(
				R.string.publish_dynamincinfo_select_baby_title));
		navigationBar.displayRightButton();
		navigationBar.setTextRightButton(getResources()
				.getString(R.string.sure));
	}

	@Override
	protected void initComp() {
		quanqiantxt = (TextView) findViewById(R.id.quanqian);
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
		selectedList = new HashSet<String>();

		// The login response must hold at least one class, because get(0) throws on an empty
		// classjson.
		mClassText.setText(LoginModule.getInstanse().mLoginResponse.classjson
				.get(0).classname);
		getBabyByClass(LoginModule.getInstanse().mLoginResponse.classjson.get(0).classkey);
		super.initData();
	}

	@Override
	protected void initListener() {
		quanqiantxt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Until a student list has arrived, select-all does nothing.
				if (babyList == null)
					return;
				// Only adds keys, so it never deselects anyone, and keys from other classes are
				// kept.
				for (GetStudentByClassItem item : babyList) {
					selectedList.add(item.babykey);
				}
				updateGridView();

			}
		});

		mImageClassLeft.setOnClickListener(this);
		mImageClassRight.setOnClickListener(this);
		mClassText.setOnClickListener(this);

		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Toggles the tapped student's key: removes it if present, otherwise adds it.
				if (selectedList.contains(babyList.get(position).babykey)) {
					selectedList.remove(babyList.get(position).babykey);
				} else {
					selectedList.add(babyList.get(position).babykey);
				}
				updateGridView();

			}

		});

		navigationBar.rightBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Returns only the loaded students whose keys are picked, in list order. For
				// example, with 3 students loaded, 2 of them picked and 1 key left over from
				// another class, returnList.size() is 2.
				ArrayList<GetStudentByClassItem> returnList = new ArrayList<GetStudentByClassItem>();
				if (babyList != null) {
					for (GetStudentByClassItem item : babyList) {
						if (selectedList.contains(item.babykey))
							returnList.add(item);
					}
				}
				Lg.print("returnList.size=" + returnList.size());
				Intent data = new Intent();

				// The ArrayList goes in as a Serializable extra, so its items must be serializable
				// for the intent to be delivered.
				data.putExtra(RETURN_LIST_KEY, returnList);
				setResult(RESULT_OK, data);
				finish();

			}
		});

		super.initListener();
	}

	/**
	 * Builds the request from the login's school key and the given class key, then puts the
	 * JSON-serialised, escaped model into info. A progress indicator is shown until the callback
	 * runs.
	 */
	void getBabyByClass(String classkey) {
		GetStudentByClassRequest req = new GetStudentByClassRequest();
		GetStudentByClassRequest.Model model = req.new Model();
		model.schoolkey = LoginModule.getInstanse().mLoginResponse.schoolkey;
		model.classkey = classkey;
		req.info = Escape.escape(g.toJson(model));
		showProgress();
		async(new IBasicAsyncTask() {

			@Override
			public void callback(Object result) {
				cancelProgress();
				// On a null result, babyList and the grid keep their old content. After a class
				// switch, this leaves the previous class's students on screen under the new class
				// name.
				if (result == null) {
				} else {
					GetStudentByClassResponse objectResponse = (GetStudentByClassResponse) result;
					babyList = objectResponse.list;
					// A missing list becomes empty, so later loops and the adapter get a non-null
					// list.
					if (babyList == null)
						babyList = new ArrayList<GetStudentByClassResponse.GetStudentByClassItem>();
					updateGridView();
				}

			}
		}, req, new GetStudentByClassService(), CacheType.DEFAULT_NET);
	}

	/**
	 * Makes a new adapter on every change instead of notifying the old one. The adapter reads the
	 * current babyList and the shared selectedList.
	 */
	protected void updateGridView() {
		adapter = new SelectBabyGridViewAdapter(babyList, SelectBabyActivity.this,
                selectedList);
		mGridView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.class_text_tip_left:
		case R.id.class_text_tip_right:
		case R.id.class_text_tip:
			showClassesPop(R.layout.activity_publish_change_classes,
					getWindow().getDecorView());
			break;
		default:
			break;
		}

	}

	/**
	 * On the first call, inflates a full-screen popup with a translucent dark background and
	 * centres its content panel at 80% of screen width (a 1080 px screen gives 864 px). Later
	 * calls only show the same window again. Being focusable and touchable outside lets back
	 * presses and outside taps close it.
	 */
	protected PopupWindow showClassesPop(int layout, View parentlayout) {
		if (window == null) {
			View contentView = inflater.inflate(layout, null);
			window = new PopupWindow(contentView, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			window.setBackgroundDrawable(new ColorDrawable(0x55000000));

			window.setFocusable(true);
			window.setOutsideTouchable(true);

			GridView gridView = (GridView) window.getContentView()
					.findViewById(R.id.classes_gridview);
			LinearLayout linearLayout = (LinearLayout) window.getContentView()
					.findViewById(R.id.content_lay);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					(int) (SCREEN_WIDTH * 0.8), LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			linearLayout.setLayoutParams(layoutParams);
			updateClassesView(
					LoginModule.getInstanse().mLoginResponse.classjson, gridView);

		}
		window.showAtLocation(parentlayout, Gravity.CENTER, 0, 0);

		return window;
	}

	/**
	 * Nulling the field makes the next showClassesPop build a fresh popup.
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
	 * Choosing a class stores it, updates the label, hides the popup (kept for reuse) and reloads
	 * that class's students.
	 */
	void updateClassesView(final ArrayList<ClassjsonItem> result,
			GridView gridView) {
		classesListadapter listadapter = new classesListadapter(
				SelectBabyActivity.this, result);
		gridView.setAdapter(listadapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				classNameSelect = result.get(position);
				mClassText.setText(classNameSelect.classname);
				window.dismiss();
				getBabyByClass(classNameSelect.classkey);
			}

		});

	}

	/**
	 * Adapter that shows each class name as a plain TextView; item id is the position.
	 */
	public class classesListadapter extends BaseAdapter {
		private BasicActivity activity;
		private ArrayList<ClassjsonItem> arrayList;

		public classesListadapter(BasicActivity mActivity,
				ArrayList<ClassjsonItem> classList) {
			this.activity = mActivity;
			this.arrayList = classList;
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
			if (view == null) {
				hoder = new viewHoder();
				// The row view is itself the TextView, and the holder only keeps a reference to it
				// through the tag.
				view = new TextView(activity);
				hoder.title = (TextView) view;
				view.setTag(hoder);
			} else {
				hoder = (viewHoder) view.getTag();
			}

			ClassjsonItem classItem = arrayList.get(pos);

			// 5 dp of padding on each side, converted to pixels.
			int padding = dip2px(5.0f);
			hoder.title.setPadding(padding, padding, padding, padding);
			hoder.title.setText(classItem.classname);
			return view;
		}

		public class viewHoder {
			private TextView title;
		}
	}
}
