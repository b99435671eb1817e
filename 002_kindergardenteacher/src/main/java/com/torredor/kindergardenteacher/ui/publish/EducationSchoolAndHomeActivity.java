/*
 * Screen where a teacher rates today's care of selected children and submits the ratings for the
 * chosen class. Loading a class calls two services, one for the child list and one for sent/unsent
 * counts; tapping children in the horizontal strip toggles their keys in selectBabyList. Every
 * toggle or reload rebuilds the strip and then updatemnegban, which shows or hides the overlay and
 * clears the ratings when nothing is selected. Six rating values, set through a three-choice
 * dialog, must all be non-zero before submitbabyRiping sends one JSON entry per selected child.
 * After a successful submit or a class switch, resetAllViews clears the selection and reloads both
 * service results.
 */
package com.torredor.kindergardenteacher.ui.publish;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import cn.android_mobile.toolkit.Lg;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.torredor.kindergardenteacher.R;
import com.torredor.kindergardenteacher.network.module.LoginModule;
import com.torredor.kindergardenteacher.network.service.request.GetBabyrPcountRequest;
import com.torredor.kindergardenteacher.network.service.request.GetnodateevalRequest;
import com.torredor.kindergardenteacher.network.service.request.SubmitExchangeRequest;
import com.torredor.kindergardenteacher.network.service.response.GetBabyrPcountResponse;
import com.torredor.kindergardenteacher.network.service.response.GetnodateevalResponse;
import com.torredor.kindergardenteacher.network.service.response.LoginResponse;
import com.torredor.kindergardenteacher.network.service.response.SubmitExchangeResponse;
import com.torredor.kindergardenteacher.network.service.service.GetBabyrPcountService;
import com.torredor.kindergardenteacher.network.service.service.GetnodateevalService;
import com.torredor.kindergardenteacher.network.service.service.SubmitExchangeService;
import com.torredor.kindergardenteacher.ui.KTBaseActivity;
import com.torredor.kindergardenteacher.ui.publish.widget.EducationSchAHomeListAdapter;
import com.torredor.kindergardenteacher.ui.publish.widget.RecycledHorizontalScrollView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;

public class EducationSchoolAndHomeActivity extends KTBaseActivity implements
		View.OnClickListener {

	private View mengban;
	private TextView allbaby, yqdbaby, wqdbaby;
	private TextView send;
	private EditText sendContent;

	private RecycledHorizontalScrollView mHorizontalScrollView;
	private EducationSchAHomeListAdapter mAdapter;

	private RelativeLayout ripinglay, sendLay;
	private TextView eatTxt, dabianTxt, xinqingTxt, sleepTxt, drinkTxt,
			tempTxt;

	private ImageView eatImg, dabianImg, xinqingImg, sleepImg, drinkImg,
			tempImg;

	/**
	 * Each of these six fields holds 0 while unrated, otherwise 1, 2 or 3 from showPopSelect;
	 * submitbabyRiping refuses to send while any of them is 0.
	 */
	private int eatState = 0;// 吃饭、大便、心情、睡眠、喝水、体温评价
	private int dabianState = 0;// 吃饭、大便、心情、睡眠、喝水、体温评价
	private int xinqingState = 0;// 吃饭、大便、心情、睡眠、喝水、体温评价
	private int sleepState = 0;// 吃饭、大便、心情、睡眠、喝水、体温评价
	private int drinkState = 0;// 吃饭、大便、心情、睡眠、喝水、体温评价
	private int tempState = 0;// 吃饭、大便、心情、睡眠、喝水、体温评价

	/**
	 * Formats the current day as year-month-day for the dates field of the list request.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Position of the last tapped child, used by updateImgList to scroll the rebuilt strip back to
	 * where the user was.
	 */
	protected int currentScrollViewIndex;
	/**
	 * Keys of the currently selected children; being a set, tapping a child twice removes it again
	 * rather than duplicating it.
	 */
	protected HashSet<String> selectBabyList = new HashSet<String>();
	/**
	 * Replaced by each list response and never left null once a response arrives, so the strip
	 * adapter always gets a list.
	 */
	protected ArrayList<GetnodateevalResponse.GetnodateevalItem> babyList;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homeandschoole);
		customTitlebar();
	}

	private void customTitlebar() {
		// Uses the first class from the login response as the initial title, so the login response
		// must carry at least one class.
		setTitle(LoginModule.getInstanse().mLoginResponse.classjson.get(0).classname);
		navigationBar.displayRightButton();
		navigationBar.rightBtn.setText("切换班级");
	}

	@Override
	protected void initComp() {
		mHorizontalScrollView = (RecycledHorizontalScrollView) findViewById(R.id.id_horizontalScrollView);
		ripinglay = (RelativeLayout) findViewById(R.id.riping_lay);
		sendLay = (RelativeLayout) findViewById(R.id.send_bar);
		mengban = findViewById(R.id.mengban);
		allbaby = (TextView) findViewById(R.id.all_student);
		yqdbaby = (TextView) findViewById(R.id.yfs_student);
		wqdbaby = (TextView) findViewById(R.id.wqd_student);
		send = (TextView) findViewById(R.id.send_btn);
		sendContent = (EditText) findViewById(R.id.send_content);

		eatTxt = (TextView) findViewById(R.id.eat_pj);
		dabianTxt = (TextView) findViewById(R.id.dabian_pj);
		xinqingTxt = (TextView) findViewById(R.id.xinqing_pj);
		sleepTxt = (TextView) findViewById(R.id.sleep_pj);
		drinkTxt = (TextView) findViewById(R.id.drink_pj);
		tempTxt = (TextView) findViewById(R.id.temp_pj);

		eatImg = (ImageView) findViewById(R.id.eat_pj_img);
		dabianImg = (ImageView) findViewById(R.id.dabian_pj_img);
		xinqingImg = (ImageView) findViewById(R.id.xinqing_img);
		sleepImg = (ImageView) findViewById(R.id.sleep_pj_img);
		drinkImg = (ImageView) findViewById(R.id.drink_pj_img);
		tempImg = (ImageView) findViewById(R.id.temp_pj_img);

		super.initComp();
	}

	@Override
	protected void initListener() {
		mHorizontalScrollView
				.setCurrentImageChangeListener(new RecycledHorizontalScrollView.CurrentImageChangeListener() {
					@Override
					public void onCurrentImgChanged(int position,
							View viewIndicator) {

					}
				});

		mHorizontalScrollView.setOnItemClickListener(new RecycledHorizontalScrollView.OnItemClickListener() {

			@Override
			public void onClick(View view, int position) {

				Lg.print("position=" + position);
				// Toggles the tapped child's key, then rebuilds the strip so the adapter reflects
				// the new selection and the overlay state is rechecked.
				currentScrollViewIndex= position;
				if (selectBabyList.contains(babyList.get(position).babykey)) {
					Lg.print("position=remove" + position);
					selectBabyList.remove(babyList.get(position).babykey);
				} else {
					selectBabyList.add(babyList.get(position).babykey);
					Lg.print("position=add."+babyList.get(position).babykey);
				}
				updateImgList();

			}
		});

		navigationBar.rightBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showClassesPop(R.layout.activity_publish_change_classes,
						getWindow().getDecorView());
			}
		});
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the first key is used and the loop stops at once; submitbabyRiping builds
				// entries for the whole selection itself, so one tap sends one request. With an
				// empty selection nothing is sent.
				Iterator<String> it = selectBabyList.iterator();
				while (it.hasNext()) {
					String babykey = it.next();
					submitbabyRiping(babykey);
					break;
				}
			}
		});

		// These six listeners are attached here and later detached or reattached by updatemnegban
		// depending on whether any child is selected.
		eatImg.setOnClickListener(this);
		dabianImg.setOnClickListener(this);
		xinqingImg.setOnClickListener(this);
		sleepImg.setOnClickListener(this);
		drinkImg.setOnClickListener(this);
		tempImg.setOnClickListener(this);
		super.initListener();
	}

	/**
	 * 更新蒙版状态
	 */
	protected void updatemnegban() {
		// With at least one child selected, the overlay is hidden and the rating images, text
		// field and bars become usable again.
		if (selectBabyList != null && selectBabyList.size() > 0) {
			mengban.setVisibility(View.GONE);
			ripinglay.setClickable(true);
			sendLay.setClickable(true);
			eatImg.setOnClickListener(this);
			dabianImg.setOnClickListener(this);
			xinqingImg.setOnClickListener(this);
			sleepImg.setOnClickListener(this);
			drinkImg.setOnClickListener(this);
			tempImg.setOnClickListener(this);
			sendContent.setEnabled(true);

		} else {
			// With no selection, the overlay covers the form, the rating images lose their
			// listeners and the entered ratings and remark are cleared, so a new selection always
			// starts from a blank form.
			mengban.setVisibility(View.VISIBLE);
			eatImg.setOnClickListener(null);
			dabianImg.setOnClickListener(null);
			xinqingImg.setOnClickListener(null);
			sleepImg.setOnClickListener(null);
			drinkImg.setOnClickListener(null);
			tempImg.setOnClickListener(null);
			sendContent.setEnabled(false);
			ripinglay.setClickable(false);
			sendLay.setClickable(false);
			resetDianpingViews();
		}
	}

	/**
	 * 提交宝宝日评
	 */
	protected void submitbabyRiping(String babyKey) {
		// The same remark and the same six ratings go to every selected child; the babyKey
		// parameter is not read.
		String remark = sendContent.getText().toString();
		// Any unrated category stops the submit with a toast, and no request is made.
		if (eatState == 0 || xinqingState == 0 || sleepState == 0
				|| dabianState == 0 || tempState == 0 || drinkState == 0) {
			toast("请填写完整的日评信息");
		} else {
			SubmitExchangeRequest req = new SubmitExchangeRequest();
			JsonArray allArray = new JsonArray();
			// Builds one object per selected key, for example two selected children give a JSON
			// array of two objects that differ only in babykey.
			for (String babaykey:selectBabyList) {
				JsonObject oneObject = new JsonObject();

				oneObject.addProperty("schoolkey",
						LoginModule.getInstanse().mLoginResponse.schoolkey);
				oneObject.addProperty("babykey", babaykey);// 宝宝编码
				oneObject.addProperty("teacherkey",
						LoginModule.getInstanse().mLoginResponse.teacherkey);
				oneObject.addProperty("remark", remark);// 评语
				oneObject.addProperty("exstate", eatState);// 吃饭等级(1:好，2:中,3:差)
				oneObject.addProperty("moodstate", xinqingState);// 心情等级
				oneObject.addProperty("sleepstate", sleepState);// 睡眠等级
				oneObject.addProperty("stoolstate", dabianState);// 大便等级
				oneObject.addProperty("tempstate", tempState);// 温度等级
				oneObject.addProperty("waterstate", drinkState);// 饮水等级
				
				allArray.add(oneObject);
			}
			// The array's JSON text is passed through Escape.escape and sent as the request's info
			// string.
			req.info = Escape.escape(allArray.toString());

			showProgress();
			async(new IBasicAsyncTask() {

				@Override
				public void callback(Object result) {
					cancelProgress();
					// A null result only cancels the progress indicator, with no toast, leaving
					// the selection and ratings intact.
					if (result != null) {
						SubmitExchangeResponse response = (SubmitExchangeResponse) result;
						// On success resetAllViews clears the selection and reloads list and
						// counts; the resulting updatemnegban call then blanks the ratings. On
						// failure the form is left as it was so the user can resend.
						Boolean isTrue = Boolean.valueOf(response.issign);
						if (isTrue) {
							toast("提交成功");
							resetAllViews();
						} else {
							toast("提交失败");
						}
					}

				}

			}, req, new SubmitExchangeService(), CacheType.DEFAULT_NET);
		}

	}

	/**
	 * get ripingCount
	 */
	protected void getBabyRipingCount(String classkey) {
		// Sends the school and class keys as escaped JSON and writes the returned totals into the
		// three count labels.
		GetBabyrPcountRequest req = new GetBabyrPcountRequest();
		GetBabyrPcountRequest.Model model = req.new Model();
		model.schoolkey = LoginModule.getInstanse().mLoginResponse.schoolkey;
		model.classkey = classkey;
		req.info = Escape.escape(g.toJson(model));
		showProgress();
		async(new IBasicAsyncTask() {

					@Override
					public void callback(Object result) {
						cancelProgress();
						if (result != null) {
							GetBabyrPcountResponse objectCountResponse = (GetBabyrPcountResponse) result;
							updateCountViews(objectCountResponse);
						}
					}
				}, req, new GetBabyrPcountService(), CacheType.DEFAULT_NET);
	}

	/**
	 * 更新日评结果数
	 * 
	 * @param objectCountResponse
	 */
	protected void updateCountViews(GetBabyrPcountResponse objectCountResponse) {
		// Fills the labels with the class total, the number already sent and the number not yet
		// sent.
		allbaby.setText("全班" + objectCountResponse.classstucount + "人");
		yqdbaby.setText("已发送" + objectCountResponse.yfscount + "人");
		wqdbaby.setText("未发送" + objectCountResponse.wfscount + "人");
	}

	/**
	 * 重置日评内容
	 */
	protected void resetDianpingViews() {
		drinkTxt.setText("");
		eatTxt.setText("");
		tempTxt.setText("");
		dabianTxt.setText("");
		xinqingTxt.setText("");
		sleepTxt.setText("");
		sendContent.setText("");
		// Setting every state back to 0 makes the completeness check in submitbabyRiping fail
		// until all six are rated again.
		eatState = dabianState = xinqingState = sleepState = drinkState = tempState = 0;
	}

	@Override
	protected void initData() {
		// Loads the class's data on start through the same path used after a submit or class
		// switch.
		resetAllViews();

		super.initData();
	}

	/**
	 * 重置整个页面
	 */
	private void resetAllViews() {
		// Empties the selection before reloading so the rebuilt strip starts with nothing selected
		// and the overlay shows.
		if (selectBabyList != null) {
			selectBabyList.clear();
		} else {
			selectBabyList = new HashSet<String>();
		}
		updateMaiinViews();
	}

	/**
	 * 更新页面
	 */
	private void updateMaiinViews() {
		String classkey;
		
		// classNameSelect stays null until a class is picked in the popup; until then the first
		// class from the login response is used.
		if(classNameSelect!=null){
			classkey = classNameSelect.classkey;
		}else{
			classkey = LoginModule.getInstanse().mLoginResponse.classjson.get(0).classkey;
		}
		
		// Both requests start together, each showing and cancelling the progress indicator in its
		// own callback.
		Getnodateeval(classkey);
		
		// 日评人数
		getBabyRipingCount(classkey);
	}

	/*************************** 数据获取 *****************************/
	/**
	 * 获取宝宝日评列表
	 */
	void Getnodateeval(String classkey) {
		// Requests today's child list for the class; the date is formatted when the call is made,
		// not when the activity opens.
		GetnodateevalRequest req = new GetnodateevalRequest();
		GetnodateevalRequest.Model model = req.new Model();
		model.schoolkey = LoginModule.getInstanse().mLoginResponse.schoolkey;
		model.classkey = classkey;
		model.dates = dateFormat.format(new Date());

		req.info = Escape.escape(g.toJson(model));
		showProgress();
		async(new IBasicAsyncTask() {

			@Override
			public void callback(Object result) {
				cancelProgress();
				if (result != null) {
					GetnodateevalResponse objectResponse = (GetnodateevalResponse) result;
					babyList = objectResponse.list;
					if(babyList==null){
						babyList = new ArrayList<GetnodateevalResponse.GetnodateevalItem>();
					}
					updateImgList();

				}
			}
		}, req, new GetnodateevalService(), CacheType.DEFAULT_NET);

	}

	/**
	 * 更新宝宝列表
	 */
	private void updateImgList() {
		// A new adapter is built on every call, sharing the live selection set, so selection marks
		// reflect the set's state at the time of the call.
		mAdapter = new EducationSchAHomeListAdapter(this, babyList,
				selectBabyList);
		mHorizontalScrollView.initDatas(mAdapter);
		Lg.print("pos="+currentScrollViewIndex);
		// Logs the last tapped position multiplied by 90 dp converted to pixels.
		Lg.print("x.size="+dip2px(90f) * (currentScrollViewIndex));
		mHorizontalScrollView.smoothToPosition(currentScrollViewIndex);
		updatemnegban();
	}

	PopupWindow window;

	protected PopupWindow showClassesPop(int layout, View parentlayout) {
		// The popup and its grid are built only once; later calls reuse the same window until
		// disPopWindow clears it.
		if (window == null) {
			View contentView = inflater.inflate(layout, null);
			window = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			// Semi-transparent black fills the whole screen behind the class list, and focus plus
			// outside touch let a tap outside close it.
			window.setBackgroundDrawable(new ColorDrawable(0x55000000));
			window.setFocusable(true);
			window.setOutsideTouchable(true);
			GridView gridView = (GridView) window.getContentView()
					.findViewById(R.id.classes_gridview);
			LinearLayout linearLayout = (LinearLayout) window.getContentView()
					.findViewById(R.id.content_lay);
			// The list panel takes 80% of the screen width and is centred, for example 864 px on a
			// 1080 px wide screen.
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					(int) (SCREEN_WIDTH * 0.8),
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParams
					.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			linearLayout.setLayoutParams(layoutParams);
			updateClassesView(LoginModule.getInstanse().mLoginResponse.classjson, gridView);
		}
		window.showAtLocation(parentlayout, Gravity.CENTER, 0, 0);
		return window;
	}

	void disPopWindow() {
		// Clearing the field after dismissing makes the next showClassesPop build a fresh popup.
		if(window != null)
		{
			window.dismiss();
			window = null;
		}
	}
	
	@Override
	protected void onDestroy() {
		// Dismisses the popup before the activity goes away so it does not outlive its window.
		disPopWindow();
		super.onDestroy();
	}

	LoginResponse.ClassjsonItem classNameSelect;

	void updateClassesView(final ArrayList<LoginResponse.ClassjsonItem> result,
			GridView gridView) {

		classesListadapter listadapter = new classesListadapter(this, result);
		gridView.setAdapter(listadapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Picking a class records it for later reloads, retitles the screen, closes the
				// popup without discarding it, and reloads list and counts for the new class.
				classNameSelect = result.get(position);
				setTitle(classNameSelect.classname);
				window.dismiss();
				resetAllViews();
			}
		});

	}

	/**
	 * Grid adapter that shows each class's name as a plain padded text view, one cell per item of
	 * the login response's class list.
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
		public View getView(int pos, View view, ViewGroup parent) {
			viewHoder hoder;
			// A new view gets a holder stored in its tag; a recycled view reuses that holder, and
			// padding and text are set again either way.
			if (view == null) {
				hoder = new viewHoder();
				TextView txtView = new TextView(activity);
				view = txtView;
				hoder.title = txtView;
				view.setTag(hoder);
			} else {
				hoder = (viewHoder) view.getTag();
			}
			LoginResponse.ClassjsonItem classItem = arrayList.get(pos);
			// Five dp of padding on each side, converted to pixels for the current screen.
			int padding = dip2px(5f);
			hoder.title.setPadding(padding, padding, padding, padding);
			hoder.title.setText(classItem.classname);
			return view;
		}

		public class viewHoder {
			private TextView title;
		}

	}

	@Override
	public void onClick(View v) {
		// Maps each rating image to a category number that showPopSelect uses to pick the field to
		// set: 1 eat, 2 stool, 3 mood, 4 sleep, 5 water, 6 temperature.
		switch (v.getId()) {
		case R.id.eat_pj_img:// 吃饭：1
			showPopSelect(1);
			break;
		case R.id.dabian_pj_img:// 大便：2
			showPopSelect(2);
			break;
		case R.id.sleep_pj_img:// sleep：4
			showPopSelect(4);
			break;
		case R.id.xinqing_img:// 心情：3
			showPopSelect(3);
			break;
		case R.id.drink_pj_img:// 喝水：5
			showPopSelect(5);
			break;
		case R.id.temp_pj_img:// 体温：6
			showPopSelect(6);
			break;
		}
	}

	/**
	 * Order matters: index 0, 1, 2 become ratings 1, 2, 3, matching the good, medium and poor
	 * grades noted in submitbabyRiping.
	 */
	final String[] items = new String[] { "好", "中", "差" };

	private void showPopSelect(final int category) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("给宝宝打分");
				builder.setSingleChoiceItems(items, items.length,
						
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,int which) {
								// Converts the chosen index to a stored rating, for example
								// choosing "中" (index 1) stores 2 and shows "中" beside that
								// category.
								int result=which+1;   
								 switch (category) {
							case 1:
								eatState = result;
								eatTxt.setText(items[which]);
								break;
							case 2:
								dabianState = result;
								dabianTxt.setText(items[which]);
								break;
							case 3:
								xinqingState = result;
								xinqingTxt.setText(items[which]);
								break;
							case 4:
								sleepState = result;
								sleepTxt.setText(items[which]);
								break;
							case 5:
								drinkState = result;
								drinkTxt.setText(items[which]);
								break;
							case 6:
								tempState = result;
								tempTxt.setText(items[which]);
								break;
							default:
								break;
							}
								 // Closes the dialog as soon as one choice is made, so each tap on
								 // a rating image records exactly one value.
								 dialog.dismiss();
							}});
				builder.show();
	}
}
