/*
 * Shows a class's sign-in records for one month and lets the user change the class or the month.
 * The caller passes the class through createIntent, and initData reads its name and key. Year and
 * month start at the current date and, with the login's school key and the class key, form the
 * request. Picking another class in the popup or another month in the date dialog sends the
 * request again. Tapping a row opens the detail screen with that record, the class key, the year
 * and the month.
 */
package com.torredor.kindergardenteacher.ui.publish;

import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.content.Context;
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
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.android_mobile.core.BasicActivity;
import cn.android_mobile.core.enums.CacheType;
import cn.android_mobile.core.net.IBasicAsyncTask;
import cn.android_mobile.core.net.http.ServiceResponse;
import cn.android_mobile.toolkit.Escape;

import com.torredor.kindergardenteacher.R;
import com.torredor.kindergardenteacher.network.module.LoginModule;
import com.torredor.kindergardenteacher.network.service.request.GetdylistRequest;
import com.torredor.kindergardenteacher.network.service.response.GetdylistResponse;
import com.torredor.kindergardenteacher.network.service.response.GetdylistResponse.GetdylistItem;
import com.torredor.kindergardenteacher.network.service.response.LoginResponse.ClassjsonItem;
import com.torredor.kindergardenteacher.network.service.service.GetdylistService;
import com.torredor.kindergardenteacher.ui.KTBaseActivity;
import com.torredor.kindergardenteacher.ui.home.widget.CustomerDatePickerDialog;
import com.torredor.kindergardenteacher.ui.publish.adapter.SignInListViewAdapter;

import java.util.ArrayList;
import java.util.Calendar;

public class SignInRecordsActivity extends KTBaseActivity implements
		OnClickListener, OnDateSetListener {
	private SignInListViewAdapter adapter;
	private ListView listview;
	protected ArrayList<GetdylistItem> signInList;
	private ImageView mImageClassRight, mImageClassLeft;
	private TextView mClassText, mTimeText;
	PopupWindow window;
	/**
	 * Created once with the current time and never updated. It gives the starting year and month,
	 * and the date dialog always opens at the current month, not the last one chosen.
	 */
	final Calendar cal = Calendar.getInstance();
	/**
	 * Year and 1-based month as strings, e.g. "3" for March. They are sent in the request and
	 * parsed back to Integer for the detail screen.
	 */
	private String year, month;
	private DatePickerDialog mDialog;
	private ClassjsonItem classNameSelect;
	/**
	 * Extra key for the class passed in by createIntent.
	 */
	public static final String ITEM_DATA_KEY = "item_data_key";

	/**
	 * The parameter is typed ServiceResponse, but readIntent casts the extra to ClassjsonItem, so
	 * callers must pass a ClassjsonItem or the cast throws.
	 */
	public static Intent createIntent(Context context,
			ServiceResponse classItem) {
		Intent intent = new Intent(context, SignInRecordsActivity.class);
		intent.putExtra(ITEM_DATA_KEY, classItem);
		return intent;
	}

	private void readIntent(Intent intent) {
		// Without this extra the field is null, and initData fails when it reads classname.
		classNameSelect = (ClassjsonItem) intent
				.getSerializableExtra(ITEM_DATA_KEY);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		readIntent(getIntent());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signin);
		customTitlebar();
	}

	private void customTitlebar() {
		setTitle("签到记录");
		navigationBar.displayRightButton();
		navigationBar.setRightIcon(getResources().getDrawable(
				R.drawable.signin_titlebar_right), null, null, null);
	}

	@Override
	protected void initComp() {
		listview = (ListView) findViewById(R.id.records_list);
		mImageClassRight = (ImageView) findViewById(R.id.class_text_tip_right);
		mImageClassLeft = (ImageView) findViewById(R.id.class_text_tip_left);
		mClassText = (TextView) findViewById(R.id.class_text_tip);
		mTimeText = (TextView) findViewById(R.id.time_text_tip);
		mTimeText.setVisibility(View.VISIBLE);
		
		
		mClassText.setTextColor(Color.parseColor("#B99146"));
		mClassText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		super.initComp();
	}

	@Override
	protected void initData() {
		// Calendar.MONTH counts from 0, so 1 is added. For example, a MONTH value of 2 gives "3".
		year = String.valueOf(cal.get(Calendar.YEAR));
		month = String.valueOf(cal.get(Calendar.MONTH) + 1);

		mTimeText.setText(year + "年" + month + "月");
		mClassText.setText(classNameSelect.classname);
		getBabydyListByClass();

		super.initData();
	}

	@Override
	protected void initListener() {
		mImageClassLeft.setOnClickListener(this);
		mImageClassRight.setOnClickListener(this);
		mClassText.setOnClickListener(this);
		mTimeText.setOnClickListener(this);

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// The year and month sent here are the current field values. After a month change
				// whose request returned null, they can differ from the month of the rows shown.
				pushActivity(SignInRecordsDetailActivity.createIntent(
						SignInRecordsActivity.this, signInList.get(position),
						classNameSelect.classkey).putExtra("year", Integer.valueOf(year)).putExtra("month", Integer.valueOf(month)));

			}
		});

		// The right title button opens the same month picker as tapping the time label.
		navigationBar.rightBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				showDatePickerPop();
			}
		});

		super.initListener();
	}

	/**
	 * Builds the request from the school key, the selected class key and the current year and
	 * month strings, then escapes the JSON into info. A progress indicator is shown until the
	 * callback runs.
	 */
	void getBabydyListByClass() {
		GetdylistRequest req = new GetdylistRequest();
		GetdylistRequest.Model model = req.new Model();
		model.schoolkey = LoginModule.getInstanse().mLoginResponse.schoolkey;
		model.classkey = classNameSelect.classkey;
		model.year = year;
		model.month = month;
		req.info = Escape.escape(g.toJson(model));
		showProgress();
		async(new IBasicAsyncTask() {

			@Override
			public void callback(Object result) {
				cancelProgress();
				// On a null result, the old list stays on screen even though the label already
				// shows the new class or month.
				if (result == null) {
				} else {
					GetdylistResponse objectResponse = (GetdylistResponse) result;
					signInList = objectResponse.list;
					// A missing list becomes empty, so the adapter and row taps get a non-null
					// list.
					if (signInList == null)
						signInList = new ArrayList<GetdylistItem>();
					updateListView();
				}

			}
		}, req, new GetdylistService(), CacheType.DEFAULT_NET);
	}

	/**
	 * A new adapter is set after every successful load.
	 */
	protected void updateListView() {
		adapter = new SignInListViewAdapter(signInList, SignInRecordsActivity.this);
		listview.setAdapter(adapter);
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
		case R.id.time_text_tip:
			showDatePickerPop();
			break;
		default:
			break;
		}

	}

	/**
	 * Opens a new dialog each time, starting at cal's year and 0-based month. This activity is the
	 * listener, so the chosen value arrives in onDateSet. The previous mDialog reference is
	 * overwritten.
	 */
	protected void showDatePickerPop() {
		mDialog = new CustomerDatePickerDialog(SignInRecordsActivity.this,
				SignInRecordsActivity.this, cal.get(Calendar.YEAR),
				cal.get(Calendar.MONTH));
		mDialog.show();

	}

	/**
	 * Called from onDestroy so an open dialog is closed with the activity.
	 */
	void dismisDatePicker() {
		if (mDialog != null) {
			mDialog.dismiss();
			mDialog = null;
		}
	}

	@Override
	public void onDateSet(DatePicker datePicker, int y, int mon, int day) {
		year = String.valueOf(y);
		month = String.valueOf(mon + 1);
		mTimeText.setText(year + "年" + month + "月");
		getBabydyListByClass();
	}

	/**
	 * On the first call, builds a full-screen translucent popup whose centred panel is 80% of
	 * screen width. Later calls show the same window again. Being focusable and touchable outside
	 * lets back presses and outside taps close it.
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
	 * Nulling the field makes the next showClassesPop rebuild the popup.
	 */
	void disPopWindow() {
		if (window != null) {
			window.dismiss();
			window = null;
		}
	}

	@Override
	protected void onDestroy() {
		// The dialog and popup are dismissed before the base teardown, so no window outlives the
		// activity.
		dismisDatePicker();
		disPopWindow();
		super.onDestroy();
	}

	/**
	 * Choosing a class stores it, updates the label, hides the popup (kept for reuse) and reloads
	 * the records for the same year and month.
	 */
	void updateClassesView(final ArrayList<ClassjsonItem> result,
			GridView gridView) {
		classesListadapter listadapter = new classesListadapter(
				SignInRecordsActivity.this, result);
		gridView.setAdapter(listadapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				classNameSelect = result.get(position);
				mClassText.setText(classNameSelect.classname);
				window.dismiss();
				getBabydyListByClass();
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
