/*
 * Hosts the school management screen, where bottom tabs switch between attendance, business
 * notices, three approval lists and feed approval, each shown as a fragment in fragment_layout.
 * currentMode is the single shared state. A tab click sets it, and changeModeView then rewrites
 * the title bar, restyles the tabs and swaps the fragment, in that order. initData builds the tab
 * lists before the first changeModeView, because the tab styling reads them. Each fragment is
 * created on first use and reused on later switches.
 */
package com.torredor.kindergardenteacher.ui.browse;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torredor.kindergardenteacher.R;
import com.torredor.kindergardenteacher.ui.KTBaseActivity;

import java.util.ArrayList;

/**
 * 学校管理 总Activity
 */
public class SchoolManagementActivity extends KTBaseActivity implements
		View.OnClickListener {

	/**
	 * Starts on attendance, so the first changeModeView from initData shows the attendance tab and
	 * fragment.
	 */
	private int currentMode = MODE_KAOQIN;
	public static final int MODE_KAOQIN = 0;// 考勤
	public static final int MODE_YWTZ = 1;// 业务通知
	public static final int MODE_NEWSSH = 2;// 新闻审核
	public static final int MODE_NOTIFICATIONSH = 3;// 通知审核
	public static final int MODE_ACTIVITYSH = 4;// 活动审核
	/**
	 * The feed modes use 10 and 20 rather than following on from 4. They match no tab index, so
	 * updateBottomBarStyle highlights none of the five bottom tabs for them.
	 */
	public static final int MODE_DTSH_WSH = 10;// 动态审核（未审的）
	public static final int MODE_DTSH_YFB = 20;// 动态审核（已发布的）

	private TextView dtkhtxtView, ywtztxtView, kaoqintView, newsSHtxtView,
			notifiSHtxtView, activitySHtxtView;

	private ArrayList<TextView> bottomBarTxts;
	private ArrayList<Integer> bottomBarDrawbleNormal, bottomBarDrawbleSelect;

	private SMYWGLFragment smywglFragment;
	private SMKaoQinFragment kaoQinFragment;
	private SMNewsSHFragment newsSHFragment;
	private SMNotificationSHFragment notificationSHFragment;
	private SMActivitySHFragment activitySHFragment;
	private SMDTSHFragment dtshFragment;

	// 动态审核时 切换activity titlebar列表样式接口
	public interface DTSHChangeTitleListener {
		void onChanged(int mode);
	}

	/**
	 * Only one listener is kept; each setListener call replaces the previous one.
	 */
	private DTSHChangeTitleListener listener;

	public void setListener(DTSHChangeTitleListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_schoole_manager_home);
	}

	@Override
	protected void initComp() {
		kaoqintView = (TextView) findViewById(R.id.schoole_manager_kaoqin);
		ywtztxtView = (TextView) findViewById(R.id.schoole_manager_wytz);
		dtkhtxtView = (TextView) findViewById(R.id.schoole_manager_shenhe);
		newsSHtxtView = (TextView) findViewById(R.id.schoole_manager_news_bar);
		activitySHtxtView = (TextView) findViewById(R.id.schoole_manager_activities_bar);
		notifiSHtxtView = (TextView) findViewById(R.id.schoole_manager_notification_bar);
		super.initComp();
	}

	@Override
	protected void initListener() {
		kaoqintView.setOnClickListener(this);
		ywtztxtView.setOnClickListener(this);
		dtkhtxtView.setOnClickListener(this);
		newsSHtxtView.setOnClickListener(this);
		activitySHtxtView.setOnClickListener(this);
		notifiSHtxtView.setOnClickListener(this);
		super.initListener();
	}

	@Override
	protected void initData() {
		// The bottom bar lists must exist before changeModeView runs, because updateBottomBarStyle
		// indexes into them.
		initBottomBarData();
		changeModeView();
		super.initData();
	}

	/**
	 * 初始化图标数据
	 */
	private void initBottomBarData() {
		// This order fixes each tab's index: attendance 0, notices 1, news 2, activity 3,
		// notification 4. Both drawable arrays must list their icons in this same order.
		// dtkhtxtView is left out, so its look is never changed by the bar styling.
		bottomBarTxts = new ArrayList<TextView>();
		bottomBarTxts.add(kaoqintView);
		bottomBarTxts.add(ywtztxtView);
		bottomBarTxts.add(newsSHtxtView);
		bottomBarTxts.add(activitySHtxtView);
		bottomBarTxts.add(notifiSHtxtView);

		TypedArray typedArray = getResources().obtainTypedArray(
				R.array.schoole_manager_bottombar_imgs_normal);
		// The same array is read as strings only to learn its length. Each entry's resource id
		// then comes from the typed array, with 0 when an entry is not a resource.
		String[] titleArr = getResources().getStringArray(
				R.array.schoole_manager_bottombar_imgs_normal);
		bottomBarDrawbleNormal = new ArrayList<Integer>();
		if (titleArr != null) {
			int titleLength = titleArr.length;
			for (int index = 0; index < titleLength; index++) {
				int feedResId = typedArray.getResourceId(index, 0);
				bottomBarDrawbleNormal.add(feedResId);
			}
		}
		// The first TypedArray is recycled before the variable is reused for the second array.
		typedArray.recycle();
		bottomBarDrawbleSelect = new ArrayList<Integer>();

		typedArray = getResources().obtainTypedArray(
				R.array.schoole_manager_bottombar_imgs_select);
		titleArr = getResources().getStringArray(
				R.array.schoole_manager_bottombar_imgs_select);
		if (titleArr != null) {
			int titleLength = titleArr.length;
			for (int index = 0; index < titleLength; index++) {
				int feedResId = typedArray.getResourceId(index, 0);
				bottomBarDrawbleSelect.add(feedResId);
			}
		}
		typedArray.recycle();
	}

	/**
	 * 根据模式设置titlebar
	 */
	private void updateTitlebar() {
		// Each branch clears the title background and takes the title from the tab's label, and
		// the approval modes append 审核 to it. The right button's click listener is set anew
		// whenever the button is shown, so it always opens the current mode's screen.
		switch (currentMode) {
		case MODE_KAOQIN:
			navigationBar.titleText.setBackgroundDrawable(null);
			setTitle(kaoqintView.getText().toString());
			navigationBar.displayRightButton();
			navigationBar.rightBtn.setText("今日详情");
			navigationBar.setRightIcon(null, null, null, null);
			navigationBar.rightBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					pushActivity(TodayDetailActivity.class);
				}
			});
			break;
		case MODE_YWTZ:
			navigationBar.titleText.setBackgroundDrawable(null);
			setTitle(ywtztxtView.getText().toString());
			navigationBar.displayRightButton();
			navigationBar.rightBtn.setText("");
			navigationBar.setRightIcon(null, null, getResources().getDrawable(
					R.drawable.publish_information_edit), null);
			navigationBar.rightBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					pushActivity(PublishSchooleMessageActivity.class);
				}
			});
			break;
		case MODE_NEWSSH:
			navigationBar.titleText.setBackgroundDrawable(null);
			setTitle(newsSHtxtView.getText().toString() + "审核");
			navigationBar.hiddenRightButton();
			break;
		case MODE_NOTIFICATIONSH:
			navigationBar.titleText.setBackgroundDrawable(null);
			setTitle(notifiSHtxtView.getText().toString() + "审核");
			navigationBar.hiddenRightButton();
			break;
		case MODE_ACTIVITYSH:
			navigationBar.titleText.setBackgroundDrawable(null);
			setTitle(activitySHtxtView.getText().toString() + "审核");
			navigationBar.hiddenRightButton();
			break;
		case MODE_DTSH_WSH:
			navigationBar.titleText.setBackgroundDrawable(null);
			setTitle(dtkhtxtView.getText().toString());
			navigationBar.hiddenRightButton();
			break;
		// Other modes, MODE_DTSH_YFB among them, leave the title bar as the last mode set it.
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.schoole_manager_kaoqin:
			// A tap on the tab that is already active is ignored, so its fragment is not replaced
			// and reloaded.
			if (currentMode != MODE_KAOQIN) {
				currentMode = MODE_KAOQIN;
				changeModeView();
			}
			break;
		case R.id.schoole_manager_wytz:
			if (currentMode != MODE_YWTZ) {
				currentMode = MODE_YWTZ;
				changeModeView();
			}
			break;
		case R.id.schoole_manager_news_bar:
			if (currentMode != MODE_NEWSSH) {
				currentMode = MODE_NEWSSH;
				changeModeView();
			}
			break;
		case R.id.schoole_manager_activities_bar:
			if (currentMode != MODE_ACTIVITYSH) {
				currentMode = MODE_ACTIVITYSH;
				changeModeView();
			}
			break;
		case R.id.schoole_manager_notification_bar:
			if (currentMode != MODE_NOTIFICATIONSH) {
				currentMode = MODE_NOTIFICATIONSH;
				changeModeView();
			}
			break;
		case R.id.schoole_manager_shenhe:
			if (currentMode != MODE_DTSH_WSH) {
				currentMode = MODE_DTSH_WSH;
				changeModeView();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 切换模式
	 */
	private void changeModeView() {
		updateTitlebar();
		updateBottomBarStyle();
		changeFragment();
	}

	/**
	 * 更新bottombar样式
	 */
	private void updateBottomBarStyle() {
		// 活动、通知两个标签在bottombar中的位置与模式值不一致
		int selectedIndex = currentMode;
		// Example: MODE_NOTIFICATIONSH is 3, but its tab sits at index 4, so selectedIndex becomes
		// 4; MODE_ACTIVITYSH, 4, maps to index 3. Attendance, notices and news use their mode
		// value as the index directly.
		if (currentMode == MODE_NOTIFICATIONSH) {
			selectedIndex = bottomBarTxts.indexOf(notifiSHtxtView);
		} else if (currentMode == MODE_ACTIVITYSH) {
			selectedIndex = bottomBarTxts.indexOf(activitySHtxtView);
		}
		// The selected tab gets the select colour and icon, and all others get the normal ones.
		// setBounds is needed because setCompoundDrawables draws each drawable at its own bounds,
		// which would otherwise be empty.
		for (int i = 0; i < bottomBarTxts.size(); i++) {
			if (selectedIndex == i) {
				bottomBarTxts.get(i).setTextColor(
						getResources().getColor(
								R.color.publish_informaiton_bottom_select));
				Drawable top = getResources().getDrawable(
						bottomBarDrawbleSelect.get(i));
				top.setBounds(0, 0, top.getMinimumWidth(),
						top.getMinimumHeight());
				bottomBarTxts.get(i).setCompoundDrawables(null, top, null, null);
			} else {
				bottomBarTxts.get(i).setTextColor(
						getResources().getColor(
								R.color.publish_informaiton_bottom_unselect));
				Drawable top = getResources().getDrawable(
						bottomBarDrawbleNormal.get(i));
				top.setBounds(0, 0, top.getMinimumWidth(),
						top.getMinimumHeight());
				bottomBarTxts.get(i).setCompoundDrawables(null, top, null, null);
			}
		}
	}

	/**
	 * 添加Fragment
	 */
	private void changeFragment() {
		// replace removes whatever fragment is in fragment_layout and adds the chosen one. Because
		// the instance is kept, SMYWGLFragment's onStart fetches its list again each time its tab
		// is chosen.
		switch (currentMode) {
		case MODE_KAOQIN:
			if (null == kaoQinFragment) {
				kaoQinFragment = new SMKaoQinFragment();
			}
			fm.beginTransaction()
					.replace(R.id.fragment_layout, kaoQinFragment).commit();
			break;
		case MODE_YWTZ:
			if (null == smywglFragment) {
				smywglFragment = new SMYWGLFragment();
			}
			fm.beginTransaction()
					.replace(R.id.fragment_layout, smywglFragment).commit();
			break;
		case MODE_NEWSSH:
			if (null == newsSHFragment) {
				newsSHFragment = new SMNewsSHFragment();
			}
			fm.beginTransaction()
					.replace(R.id.fragment_layout, newsSHFragment).commit();
			break;
		case MODE_NOTIFICATIONSH:
			if (null == notificationSHFragment) {
				notificationSHFragment = new SMNotificationSHFragment();
			}
			fm.beginTransaction()
					.replace(R.id.fragment_layout, notificationSHFragment)
					.commit();
			break;
		case MODE_ACTIVITYSH:
			if (null == activitySHFragment) {
				activitySHFragment = new SMActivitySHFragment();
			}
			fm.beginTransaction()
					.replace(R.id.fragment_layout, activitySHFragment).commit();
			break;
		case MODE_DTSH_WSH:
			if (null == dtshFragment) {
				dtshFragment = new SMDTSHFragment();
			}
			fm.beginTransaction()
					.replace(R.id.fragment_layout, dtshFragment).commit();
			break;
		// MODE_DTSH_YFB and any other value leave the current fragment in place.
		default:
			break;
		}
	}

}
