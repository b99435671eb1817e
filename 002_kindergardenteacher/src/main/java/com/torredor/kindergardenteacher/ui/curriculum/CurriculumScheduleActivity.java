/*
 * Shows a week of course schedules for a class, one pager page per day of the current school week,
 * and lets the teacher add or edit an entry through an in-page overlay form. On setup the week's
 * dates are fetched first; when they arrive, the seven day labels are filled and one
 * CurriculumScheduleFragment is built per date for the chosen class, which is the first class of
 * the login data until another is picked. The overlay collects start time, end time, date and
 * course through picker dialogs and a course popup. Its confirm button hands them to the fragment
 * on the current page. A class popup in the title bar swaps the class and makes every fragment
 * reload its date. The Calendar mycalendar is cleared and reused by each picker callback and by
 * the confirm handler, so its value only holds between one set and the following read.
 */
package com.torredor.kindergardenteacher.ui.curriculum;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import cn.android_mobile.core.BasicActivity;
import cn.android_mobile.core.enums.CacheType;
import cn.android_mobile.core.net.IBasicAsyncTask;
import cn.android_mobile.toolkit.Escape;
import cn.android_mobile.toolkit.Lg;

import com.torredor.kindergardenteacher.R;
import com.torredor.kindergardenteacher.network.module.LoginModule;
import com.torredor.kindergardenteacher.network.service.request.GetcourseRequest;
import com.torredor.kindergardenteacher.network.service.request.GetnowweekdateRequest;
import com.torredor.kindergardenteacher.network.service.response.GetcourseResponse;
import com.torredor.kindergardenteacher.network.service.response.GetcourseapResponse;
import com.torredor.kindergardenteacher.network.service.response.GetnowweekdateResponse;
import com.torredor.kindergardenteacher.network.service.response.LoginResponse;
import com.torredor.kindergardenteacher.network.service.service.GetcourseService;
import com.torredor.kindergardenteacher.network.service.service.GetnowweekdateService;
import com.torredor.kindergardenteacher.ui.KTBaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 文件:CurriculumScheduleActivity.java <br>
 * 功能:课程表 <br>
 */
public class CurriculumScheduleActivity extends KTBaseActivity implements ViewPager.OnPageChangeListener {

	private TextView titleView;

	GetcourseResponse.GetcourseItem courseSelect; // 用来记录用户选择的课程
	LoginResponse.ClassjsonItem classNameSelect; // 用来记录用户选择的班级

	/**
	 * offset and bmpW are set once in initImageView and together give the per-tab step
	 * offset*2+bmpW that onPageSelected uses to slide the selection line.
	 */
	private int offset = 0;    //动画图片偏移量
	/**
	 * Besides driving the animation, currIndex picks which fragment receives a confirmed add or
	 * edit.
	 */
	private int currIndex = 0; //当前页卡编号
	private int bmpW;      // 动画图片宽度
	
	private ViewPager viewPager; 			//页卡内容
	
	private TextView textView1;
	private TextView textView2;
	private TextView textView3;
	private TextView textView4;
	private TextView textView5;
	private TextView textView6;
	private TextView textView7;
	
	private ImageView navigationTitleSelectImg;
	
	private ImageView okImg; 		 
	private ImageView noImg; 		//取消
	

	Calendar mycalendar = Calendar.getInstance(Locale.CHINA);
	private TimePickerDialog tpd;
	/**
	 * Stays null until the week dates arrive; fragment i is built for weekDateResponse.list entry
	 * i, and updateClassesView relies on that pairing.
	 */
	private ArrayList<CurriculumScheduleFragment> fragments;

	protected ArrayList<GetcourseResponse.GetcourseItem> dataList;  // 储存所有课程
	/**
	 * 1 means the start-time field; any other value makes timeSetListener write the end-time
	 * field.
	 */
	protected int sktimeflag;  // 选择时间的flag
	/**
	 * 0 when the start hour is before 12, otherwise 1, as derived in the confirm handler.
	 */
	private int amPm;

	/**
	 * A yyyy-MM-dd string, either from the date picker or from the edited item's oncoursedate.
	 */
	protected String editDate;

	// 班级pop、课程pop
	PopupWindow window;
	/**
	 * window is the class popup and window2 the course popup; each is built once and reused until
	 * its dis method nulls it.
	 */
	PopupWindow window2;
	
	protected GetnowweekdateResponse weekDateResponse; //当前校园一周七天日期列表
	
	private RelativeLayout mengceng; 		//弹出层
	private TextView select_sktim1_value;   // 上课开始时间
	private TextView select_sktim2_value;   // 上课结束时间
	private TextView select_date_value;     // 课程日期
	private TextView course_select_value;     // 选择的课程
	/**
	 * Non-null means the overlay is in edit mode, which makes the confirm handler call
	 * editSchedule instead of addSchedule.
	 */
	private GetcourseapResponse.GetcourseapItem selectCourseApItem;   //被编辑的课程
	
	final String[] items = {"上午", "下午"};
	
	/**
	 * Joins start and end time into one sktime string such as "08:30-09:10"; showMengCeng splits
	 * it back on the same separator.
	 */
	public static final String SPERATER = "-";
	public static final int LISTVIEW_TOPPADDING = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 填充布局
		setContentView(R.layout.activity_curriculum_schedule);
		customTitleBar();
	}
	
	
	/**
	 * Its click listener is removed while the overlay is shown and restored by hideMengCeng, so
	 * the class cannot change in the middle of an edit.
	 */
	private View classSelctView;
	View.OnClickListener classSelctViewClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v)
		{
			// The popup is anchored to the decor view and centred on the whole window.
			showClassesPop(R.layout.activity_publish_change_classes,getWindow().getDecorView());
		}
	};
	
	/**
	 * Replaces the title content with a class selector two thirds of the screen wide, then gives
	 * the right button an icon and turns the left button into an icon-only back button.
	 */
	private void customTitleBar()
	{
		navigationBar.titleView.removeAllViews();
		
		classSelctView = inflater.inflate(R.layout.scheule_classes_bar, null);
		titleView = (TextView)classSelctView.findViewById(R.id.class_text_tip);
		 // With an empty class list the label keeps the text from its layout.
		 if(LoginModule.getInstanse().mLoginResponse.classjson.size()>0)
			 titleView.setText(LoginModule.getInstanse().mLoginResponse.classjson.get(0).classname );
		 
		RelativeLayout.LayoutParams layparam = new RelativeLayout.LayoutParams((int)SCREEN_WIDTH*2/3,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layparam.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		navigationBar.titleView.addView(classSelctView, layparam);
		classSelctView.setOnClickListener(classSelctViewClickListener);
		
		navigationBar.displayRightButton();
		Drawable ritght =getResources().getDrawable(R.drawable.curriculum_schedule_titlebar_right);
		ritght.setBounds(0, 0, ritght.getMinimumWidth(), ritght.getMinimumHeight()); //设置边界
		navigationBar.rightBtn.setCompoundDrawables(null, null, ritght, null);//画在右边
		
		navigationBar.displayLeftButton();
		navigationBar.leftBtn.setText("");
		navigationBar.leftBtn.setTextColor(Color.parseColor("#ffffff"));
		navigationBar.setLeftIcon(getResources().getDrawable(R.drawable.activity_title_back_btn), null, null, null);
	}
	
	

	/**
	 * 弹出层 <br>
	 * @param totype  0:新增->1:编辑
	 * @param selectObj itemDTO
	 */
	public void showMengCeng(int totype,GetcourseapResponse.GetcourseapItem selectObj) {
		// Detached here and reattached in hideMengCeng.
		classSelctView.setOnClickListener(null);
		mengceng.setVisibility(View.VISIBLE);
		switch(totype){
		// New entry: both selections and all four fields are cleared, so confirm cannot pick up
		// values from an earlier edit.
		case 0:
			selectCourseApItem = null;
			courseSelect = null;
			select_sktim1_value.setText("");
			select_sktim2_value.setText("");
			select_date_value.setText("");
			course_select_value.setText("");
			break;
		case 1: //编辑
			// courseSelect is cleared so that, unless the user picks another course, confirm
			// reuses the edited item's coursekey; an sktime of "08:30-09:10" fills "08:30" and
			// "09:10".
			courseSelect = null;
			selectCourseApItem = selectObj; // 选中的Item
			select_sktim1_value.setText(selectObj.sktime.split(SPERATER)[0]);
			select_sktim2_value.setText(selectObj.sktime.split(SPERATER)[1]);
			select_date_value.setText(selectObj.oncoursedate);
			course_select_value.setText(selectObj.coursename);
			break;
		default:
			break;
		}
	}

	/**
	 * 关闭弹层 <br>
	 * 
	 */
	public void hideMengCeng() {
		mengceng.setVisibility(View.GONE);
		classSelctView.setOnClickListener(classSelctViewClickListener);
	}
	
	
	@Override
	protected void initComp() {
		// The view lookups run before getWeekDate because its callback writes into the day labels.
		initImageView();
		initTextView();
		initMengceng();
		getWeekDate();
		super.initComp();
	}
	@Override
	protected void initListener() {
		
		// An empty listener makes the overlay clickable, so taps on it are consumed instead of
		// reaching the pager underneath.
		mengceng.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		
		select_sktim1_value.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tells timeSetListener to fill the start-time field.
				sktimeflag = 1;
				showTimePicker();
			}
		});//时间
		select_sktim2_value.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sktimeflag = 2;
				showTimePicker();
			}
		});
		select_date_value.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDatePicker();
			}
		});
		course_select_value.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showCoursePop(R.layout.activity_publish_change_classes);
			}
		});
		
		okImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// All four fields must be filled; otherwise a toast asks for the content and
				// nothing is sent.
				if(TextUtils.isEmpty(select_sktim1_value.getText())
						||TextUtils.isEmpty(select_sktim2_value.getText())
						||TextUtils.isEmpty(select_date_value.getText())
						||TextUtils.isEmpty(course_select_value.getText()))
				{
					toast("填写内容");
					return;
				}
				editDate = select_date_value.getText().toString();

				// Clearing drops fields left by an earlier picker so AM_PM is computed from the
				// start hour alone.
				mycalendar.clear();
				// The start time is written as "HH:mm" by timeFormat, so its first two characters are
				// the 24-hour hour. For example, "14:30" sets hour 14, which gives AM_PM 1
				// (afternoon), while "09:05" gives 0.
				mycalendar.set(Calendar.HOUR_OF_DAY, Integer.valueOf(select_sktim1_value.getText().toString().substring(0, 2)));
				amPm = mycalendar.get(Calendar.AM_PM);
				// For start "08:30" and end "09:10" this yields "08:30-09:10".
				String sktim = select_sktim1_value.getText()+SPERATER+select_sktim2_value.getText();
				String newCourderKey;
				// A newly picked course takes priority; otherwise the key of the item being edited
				// is kept.
				if (courseSelect != null) {
					newCourderKey = courseSelect.coursekey;
				} else {
					newCourderKey = selectCourseApItem.coursekey;
				}
				
				Lg.print("timeZone="+amPm);
				Lg.print("sktim="+sktim);
				// The overlay closes before the fragment is called, which also restores the class
				// selector.
				hideMengCeng();
				// Edit mode passes amPm as an int; the add path below passes it as the string "0"
				// or "1".
				if (selectCourseApItem != null) {
					fragments.get(currIndex).editSchedule(sktim,
							selectCourseApItem,amPm,editDate,newCourderKey);
					selectCourseApItem = null;
				} else if (fragments != null) { // 没有取到本周日期时没有页面可加
					fragments.get(currIndex).addSchedule(sktim,
							courseSelect, amPm + "",editDate); // 展示数据
				}
				// Clearing the picked course keeps a stale choice from carrying into the next
				// opening of the overlay.
				courseSelect = null;

			}
		});
		noImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideMengCeng();
			}
		});
		// 新增课程
		navigationBar.rightBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 0 opens the overlay as a blank new entry.
				showMengCeng(0,null);
			}
		});
		super.initListener();
	}
	private void initMengceng(){
		mengceng = (RelativeLayout) findViewById(R.id.mengceng);
		// The overlay starts hidden and is shown only through showMengCeng.
		mengceng.setVisibility(View.GONE);
		
		select_sktim1_value = (TextView) findViewById(R.id.select_sktim1_value);
		select_sktim2_value = (TextView) findViewById(R.id.select_sktim2_value);
		select_date_value = (TextView) findViewById(R.id.select_date_value);
		course_select_value = (TextView) findViewById(R.id.course_select_value);
		okImg = (ImageView) findViewById(R.id.button_lay_ok);
		noImg = (ImageView) findViewById(R.id.button_lay_no);
		
	}
	
	/**
	 * Opens a date dialog preset to today; the chosen date arrives in Datelistener.
	 */
	private void showDatePicker() {
		Date mydate = new Date();

		// Overwrites the shared calendar with the current time just to read today's fields.
		mycalendar.setTime(mydate);
		int year = mycalendar.get(Calendar.YEAR);
		int month = mycalendar.get(Calendar.MONTH); // 注意 月份是从0开始 即0表示1月
													// 11表示12月
		int day = mycalendar.get(Calendar.DAY_OF_MONTH);
		DatePickerDialog dpd = new DatePickerDialog(this, Datelistener, year,
				month, day);
		dpd.show();
	}


	/**
	 * Opens a 24-hour time dialog preset to the current hour and minute; the choice arrives in
	 * timeSetListener.
	 */
	private void showTimePicker() {
		Date mydate = new Date();

		mycalendar.setTime(mydate);
		int hourOfDay = mycalendar.get(Calendar.HOUR_OF_DAY);
		int minute = mycalendar.get(Calendar.MINUTE);

		tpd = new TimePickerDialog(this, timeSetListener, hourOfDay, minute,true);
		tpd.show();
	}
	
	/**
	 * 键盘按键：弹层显示时返回键只关闭弹层
	 * @param event
	 * @return boolean
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;
		// mengceng is null until initMengceng runs, so the null check covers key events that come
		// earlier; every other case goes to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK &&mengceng!=null&& mengceng.isShown()) {
			hideMengCeng();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	/**
	 * The result is formatted with timeFormat, so hour 9 and minute 5 become "09:05", the
	 * zero-padded form the confirm handler's substring(0, 2) needs.
	 */
	private TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener() {

		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			mycalendar.clear();
			mycalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
			mycalendar.set(Calendar.MINUTE, minute);
			if (sktimeflag == 1) {
				select_sktim1_value.setText(timeFormat.format(mycalendar.getTime()));
			} else {
				select_sktim2_value.setText(timeFormat.format(mycalendar.getTime()));
			}
		}
	};
	
	/**
	 * monthOfYear is zero-based like Calendar.MONTH, so month 0 with day 7 formats as yyyy-01-07.
	 */
	private DatePickerDialog.OnDateSetListener Datelistener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mycalendar.clear();
			mycalendar.set(Calendar.YEAR, year);
			mycalendar.set(Calendar.MONTH, monthOfYear);
			mycalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			updateDate();
		}

		private void updateDate() {
			select_date_value.setText(format.format(mycalendar.getTime()));
		}
	};
	
	/**
	 * format gives the date shown in the overlay and later passed as editDate; timeFormat gives
	 * zero-padded 24-hour times that are later joined, split and parsed.
	 */
	SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
	SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
	
	
	/**
	 * 初始化一周7天文本
	 */
	private void initTextView(){
		// Tab i is wired to pager page i, matching the order of the week list.
		textView1 = (TextView) findViewById(R.id.mon_txt);
		textView2 = (TextView) findViewById(R.id.tue_txt);
		textView3 = (TextView) findViewById(R.id.wed_txt);
		textView4 = (TextView) findViewById(R.id.thu_txt);
		textView5 = (TextView) findViewById(R.id.fri_txt);
		textView6 = (TextView) findViewById(R.id.sat_txt);
		textView7 = (TextView) findViewById(R.id.sun_txt);
		textView1.setOnClickListener(new NaviTitleClickListener(0));
		textView2.setOnClickListener(new NaviTitleClickListener(1));
		textView3.setOnClickListener(new NaviTitleClickListener(2));
		textView4.setOnClickListener(new NaviTitleClickListener(3));
		textView5.setOnClickListener(new NaviTitleClickListener(4));
		textView6.setOnClickListener(new NaviTitleClickListener(5));
		textView7.setOnClickListener(new NaviTitleClickListener(6));
	}

	/**
	 * Reads exactly entries 0 to 6 of the week list, one per day label; before the response
	 * arrives the labels keep their layout text.
	 */
	private void updateTextViews(){
		if(weekDateResponse!=null){
			textView1.setText(weekDateResponse.list.get(0).weekc);
			textView2.setText(weekDateResponse.list.get(1).weekc);
			textView3.setText(weekDateResponse.list.get(2).weekc);
			textView4.setText(weekDateResponse.list.get(3).weekc);
			textView5.setText(weekDateResponse.list.get(4).weekc);
			textView6.setText(weekDateResponse.list.get(5).weekc);
			textView7.setText(weekDateResponse.list.get(6).weekc);
		}
	}
	/**
	 * 页卡按钮点击监听
	 *
	 */
	private class NaviTitleClickListener implements View.OnClickListener{
		/**
		 * The pager page this tab switches to.
		 */
		private int index=0;
		public NaviTitleClickListener(int i) {
			index = i;
		}
		@Override
		public void onClick(View v) {
			viewPager.setCurrentItem(index);
		}
	};
	
	
	/**
	 * Sizes the selection line to one seventh of the screen and centres it in the first tab.
	 */
	private void initImageView(){
		navigationTitleSelectImg=(ImageView) findViewById(R.id.nav_title_select_line);
		bmpW = BitmapFactory.decodeResource(getResources(),R.drawable.curriculum_schedule_line_select).getWidth();// 获取图片宽度
		// With a 720-pixel screen the tab slot is 102 pixels: a 150-pixel bitmap is capped to 102,
		// giving offset 0, while a 60-pixel bitmap keeps its width and gets offset (102 - 60) / 2
		// = 21.
		if(bmpW>(int)(SCREEN_WIDTH/7f)){
			bmpW = (int)SCREEN_WIDTH/7;
		}
		offset = ((int)SCREEN_WIDTH/7-bmpW)/2;
		if(offset<0){
			offset = 0;
		}
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		// Only the starting position is set here; later moves come from the animation in
		// onPageSelected.
		navigationTitleSelectImg.setImageMatrix(matrix);    // 设置动画初始位置
	}
	
	
	/**
	 * Called from the week-date callback, so the pager is only set up once the dates exist.
	 */
	private void initViewPager(){
		viewPager = (ViewPager) findViewById(R.id.curriculum_schedule_viewpager);
		
		fragments = new ArrayList<CurriculumScheduleFragment>();
		if(weekDateResponse!=null){
			for(int i=0;i<weekDateResponse.list.size();i++){

				String classkey;
				// Every page of the week uses the same class key: the picked class, or the first
				// class of the login data.
				if (classNameSelect != null) {
					classkey = classNameSelect.classkey;
				} else {
					classkey = LoginModule.getInstanse().mLoginResponse.classjson.get(0).classkey;
				}
				fragments.add(CurriculumScheduleFragment.instance(classkey,weekDateResponse.list.get(i).dates));
			}
			viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(),fragments));
			// A limit equal to the page count keeps every page alive, so the stored fragments stay
			// the ones shown and can be told to reload or add entries.
			viewPager.setOffscreenPageLimit(fragments.size());
			viewPager.setCurrentItem(0);
			viewPager.setOnPageChangeListener(this);
		}
		
	}
	
	/**
	 * Serves pages straight from the activity's fragment list, so positions match the week list
	 * and the day tabs.
	 */
	private class MyPagerAdapter extends FragmentStatePagerAdapter {
		private ArrayList<CurriculumScheduleFragment> list;

		public MyPagerAdapter(FragmentManager fm,ArrayList<CurriculumScheduleFragment> list) {
			super(fm);
			this.list = list;
		}

		@Override
		public Fragment getItem(int position) {
			return list.get(position);
		}

		@Override
		public int getCount() {
			return list.size();
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// With offset 21 and bmpW 60 one step is 102 pixels, so moving from tab 1 to tab 3
		// animates from 102 to 306.
		int one = offset * 2 + bmpW;
		Animation animation = new TranslateAnimation(one*currIndex, one*position, 0, 0);
		// currIndex is updated only after the animation is built, because its old value is the
		// start position.
		currIndex = position;
		animation.setFillAfter(true);// True:图片停在动画结束位置
		// The line slides for 300 milliseconds.
		animation.setDuration(300);
		navigationTitleSelectImg.startAnimation(animation);
	}

	/**
	 * The tab labels and the pager are built only after the week dates arrive. If the result is
	 * null, no pager is created and fragments stays null, so adding a course and changing the class
	 * reach no page.
	 */
	private void getWeekDate(){
		GetnowweekdateRequest req = new GetnowweekdateRequest();
		showProgress();
		async(new IBasicAsyncTask() {
			@Override
			public void callback(Object result) {
				// The progress indicator is dismissed whether or not a result came back.
				cancelProgress();
				if(result!=null){
					weekDateResponse = (GetnowweekdateResponse)result;
					updateTextViews();
					initViewPager();
				}
			}
		}, req, new GetnowweekdateService(), CacheType.DEFAULT_NET);
	}
	

	/**
	 * 显示课程pop <br>
	 * @param layout pop使用的布局
	 * @return
	 */
	protected PopupWindow showCoursePop(int layout) {
		// The popup and its course request are built only on first use; later calls reuse window2
		// until disPopWindow2 nulls it.
		if (window2 == null) {
			// 一个自定义的布局，作为显示的内容
			View contentView = inflater.inflate(layout, null);
			window2 = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			// 0x55000000 is a translucent black that dims the screen behind the popup.
			window2.setBackgroundDrawable(new ColorDrawable(0x55000000));
			window2.setFocusable(true);
			// Unlike the class popup, a touch outside does not dismiss it; the popup closes when a
			// course is picked.
			window2.setOutsideTouchable(false);
			GridView gridView = (GridView) window2.getContentView().findViewById(R.id.classes_gridview);
			LinearLayout linearLayout = (LinearLayout) window2.getContentView().findViewById(R.id.content_lay);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (SCREEN_WIDTH * 0.8),
					 android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			linearLayout.setLayoutParams(layoutParams);
			TextView title = (TextView) window2.getContentView().findViewById(R.id.title_tip);
			title.setText("选择课程");
			getAllCourse(gridView);
		}
		window2.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
		return window2;
	}

	/**
	 * Nulling window2 makes the next showCoursePop rebuild the popup and fetch the course list
	 * again.
	 */
	void disPopWindow2() {
		if (window2 != null) {
			window2.dismiss();
			window2 = null;
		}
	}
	
	/**
	 * 查询所有可能的课程，放到弹出层中 <br>
	 */
	private void getAllCourse(final GridView gridView) {
		GetcourseRequest req = new GetcourseRequest();
		GetcourseRequest.Model model = req.new Model();
		model.schoolkey = LoginModule.getInstanse().mLoginResponse.schoolkey;
		req.info =  Escape.escape(g.toJson(model));
		showProgress();
		async(new IBasicAsyncTask() {
			@Override
			public void callback(Object result) {
				cancelProgress();
				if (result != null) {
					GetcourseResponse objectResponse = (GetcourseResponse) result;
					dataList =objectResponse.list;
					// A missing list becomes an empty one, so the grid shows no cells.
					if (dataList == null) {
						dataList = new ArrayList<GetcourseResponse.GetcourseItem>();
					}
					updateCourseView(dataList, gridView);
				}
			}

		}, req, new GetcourseService(), CacheType.DEFAULT_NET);
	}
	/**
	 * Tapping a cell stores the course for the confirm handler, shows its name and dismisses the
	 * popup while keeping window2 for reuse.
	 */
	void updateCourseView(final ArrayList<GetcourseResponse.GetcourseItem> result, final GridView gridView) {
		courseListadapter listadapter = new courseListadapter(this, result);
		gridView.setAdapter(listadapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				courseSelect = result.get(position);
				course_select_value.setText(courseSelect.coursename);
				window2.dismiss();
			}
		});
	}

	/**
	 * 显示班级pop <br>
	 * @param layout pop使用的布局
	 * @param parentlayout 父layout对象，用于显示popuwindow 父view
	 * @return
	 */
	protected PopupWindow showClassesPop(int layout,View parentlayout) {
		// Built once from the class list of the login data; here a touch outside the content
		// dismisses it.
		if (window == null) {
			// 一个自定义的布局，作为显示的内容
			View contentView = inflater.inflate(layout, null);
			window = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			window.setBackgroundDrawable(new ColorDrawable(0x55000000));
			window.setFocusable(true);
			window.setOutsideTouchable(true);
			GridView gridView = (GridView) window.getContentView().findViewById(R.id.classes_gridview);
			LinearLayout linearLayout = (LinearLayout) window.getContentView().findViewById(R.id.content_lay);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (SCREEN_WIDTH * 0.8),
					 android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			linearLayout.setLayoutParams(layoutParams);
			updateClassesView(LoginModule.getInstanse().mLoginResponse.classjson,gridView);
		}
		window.showAtLocation(parentlayout, Gravity.CENTER, 0, 0);
		return window;
	}
	
	 /**
	  * Nulling window makes the next showClassesPop rebuild the popup from the current class list.
	  */
	 void disPopWindow() {
			if (window != null) {
				window.dismiss();
				window = null;
			}
		}
	@Override
	protected void onDestroy() {
		// Both popups are dismissed so none is left attached to a finished activity.
		disPopWindow();
		disPopWindow2();
		super.onDestroy();
	}
	
	/**
	 * Fills the class grid; tapping a class renames the title and makes each page reload its
	 * schedule.
	 */
	void updateClassesView(final ArrayList<LoginResponse.ClassjsonItem> result, final GridView gridView) {
		classesListadapter listadapter = new classesListadapter(this, result);
		gridView.setAdapter(listadapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Changing the class reloads every page with its own date.
				classNameSelect = result.get(position);
				titleView.setText(classNameSelect.classname);
				window.dismiss();

				String classkey;
				if (classNameSelect != null) {
					classkey = classNameSelect.classkey;
				} else {
					classkey = LoginModule.getInstanse().mLoginResponse.classjson.get(0).classkey;
				}

				// Pairs fragment i with date i of the week list; when no pager was built, the loop
				// does nothing.
				for (int i = 0; fragments != null && i < fragments.size(); i++)
					fragments.get(i).getSchedulebyDate(classkey,
							weekDateResponse.list.get(i).dates);
			}
		});
	}
	
	 /**
	  * Grid cells are plain TextViews created in code; the holder stored in the view tag lets a
	  * recycled cell be rebound without creating a new one.
	  */
	 public class courseListadapter extends BaseAdapter {
			private ArrayList<GetcourseResponse.GetcourseItem> arrayList;
			private BasicActivity activity;

			/**
			 * Holds the cell's TextView so a recycled view can be rebound through its tag.
			 */
			public class viewHoder {
				private TextView title;
			}

			public courseListadapter(final BasicActivity mActivity, final ArrayList<GetcourseResponse.GetcourseItem> courseList) {
				activity = mActivity;
				arrayList = courseList;

			}

			@Override
			public int getCount() {
				return arrayList.size();
			}

			@Override
			public Object getItem(int i) {
				return arrayList.get(i);
			}

			@Override
			public long getItemId(int i) {
				return i;
			}

			@Override
			public View getView(final int pos, View view, ViewGroup viewGroup) {
				viewHoder hoder;

				if (view == null) {
					hoder = new viewHoder();
					view = new TextView(activity);
					hoder.title = (TextView) view;
					view.setTag(hoder);
				} else {
					hoder = (viewHoder) view.getTag();
				}
				GetcourseResponse.GetcourseItem courseItem = arrayList.get(pos);
				hoder.title.setText(courseItem.coursename);
				hoder.title.setGravity(Gravity.CENTER);
				// The background is set on every bind, not only when a cell is created.
				hoder.title.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.login_text_background));

				return view;
			}

		}
	 /**
	  * Same cell pattern as courseListadapter, but showing class names with padding instead of a
	  * background.
	  */
	 public class classesListadapter extends BaseAdapter {
			private ArrayList<LoginResponse.ClassjsonItem> arrayList;
			private BasicActivity activity;

			public class viewHoder {
				private TextView title;
			}

			public classesListadapter(final BasicActivity mActivity, final ArrayList<LoginResponse.ClassjsonItem> classList) {
				activity = mActivity;
				arrayList = classList;

			}

			@Override
			public int getCount() {
				return arrayList.size();
			}

			@Override
			public Object getItem(int i) {
				return arrayList.get(i);
			}

			@Override
			public long getItemId(int i) {
				return i;
			}

			@Override
			public View getView(final int pos, View view, ViewGroup viewGroup) {
				viewHoder hoder;

				if (view == null) {
					hoder = new viewHoder();
					view = new TextView(activity);
					hoder.title = (TextView) view;
					view.setTag(hoder);
				} else {
					hoder = (viewHoder) view.getTag();
				}
				LoginResponse.ClassjsonItem classItem = arrayList.get(pos);
				// 5 dp is converted to pixels so the padding looks the same across screen
				// densities.
				int padding = dip2px(5f);
				hoder.title.setPadding(padding, padding, padding, padding);

				hoder.title.setText(classItem.classname);
				
				return view;
			}

		}
	
	
}
