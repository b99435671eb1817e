/*
 * Builds the settings menu and dispatches taps on its rows. initData fills the item list from two
 * parallel resource arrays, one for names and one for icons, and hands it to the adapter, with a
 * quit-login footer below the list. A row tap looks up the item by position and compares its name
 * with known label strings. The match opens a screen, a browser or a cache-clearing dialog. The
 * quit button clears the remembered-login flag before leaving for the login screen.
 */
package com.torredor.kindergardenteacher.ui.setting;

import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import cn.android_mobile.toolkit.CacheUtil;

import com.torredor.kindergardenteacher.R;
import com.torredor.kindergardenteacher.ui.KTBaseActivity;
import com.torredor.kindergardenteacher.ui.account.LoginActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * 用户设置
 */
public class SettingsHomeActivity extends KTBaseActivity {
	private ListView mListView;
	private View footerView;
	private Button quitBtn;
	/**
	 * Holds only the rows that were not skipped, so each index here is two less than its index in
	 * the resource arrays.
	 */
	private ArrayList<SettingsItem> itemList;
	private SettingsHomeListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings_home);
		setTitle("更多");
	}

	@Override
	protected void initComp() {
		mListView = (ListView) findViewById(R.id.settings_home_list);
		footerView = inflater.inflate(R.layout.settings_home_list_footer, null);
		quitBtn = (Button) footerView
				.findViewById(R.id.btn_quit_login);
		super.initComp();
	}

	@Override
	protected void initListener() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Positions line up with itemList because the footer is added after the items and
				// is not selectable, so it never reaches this callback.
				processItemClick(position);
			}

		});
		quitBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The stored remember flag is cleared first. Then exitAppWithoutThis runs, the
				// login screen opens and this activity finishes.
				CacheUtil.saveBoolean(
						"remember", false);
				exitAppWithoutThis();
				pushActivity(LoginActivity.class);
				finish();
			}
		});
		super.initListener();
	}

	protected void processItemClick(int pos) {
		// Dispatch matches on label text rather than position, so reordering the array keeps it
		// correct. A name that matches no label does nothing.
		String name = itemList.get(pos).getName();
		if (getResources().getString(R.string.settings_item_about).equals(name)) {
			pushActivity(AboutAppActivity.class);
		} else if (getResources().getString(R.string.settings_item_feedback)
				.equals(name)) {
			pushActivity(FeedbackActivity.class);
		} else if (getResources().getString(
				R.string.settings_item_modify_password).equals(name)) {
			pushActivity(SettingModifyPasswordActivity.class);
		} else if (getResources().getString(R.string.settings_item_update)
				.equals(name)) {

			pushActivity(UpdateAppActivity.class);
		} else if (getResources().getString(R.string.settings_item_weibo)
				.equals(name)) {
			//官方微博
			startWebBrowser("http://weibo.com/u/0000000000");
		} else if (getResources().getString(R.string.settings_item_clear)
				.equals(name)) {
			// Only the positive button clears anything; the negative listener is empty.
			showDialog("提示", "清除所有的缓存", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					clearAllCacher();
				}
			}, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			
		}
	}
	
	/**
	 * Deletes the entries directly inside the cache folder and inside the databases and
	 * shared_prefs folders, which are found as siblings of the files directory.
	 */
	protected void clearAllCacher() {
		//缓存文件
		deleteFilesByDirectory(getCacheDir());
		
		//数据库缓存
		deleteFilesByDirectory(new File(getFilesDir().getParent() + "/databases"));
		
		//shareprefrence
		deleteFilesByDirectory(new File(getFilesDir().getParent() + "/shared_prefs"));
	}
	
	private void deleteFilesByDirectory(File directory) {
		// Missing paths and non-directory paths are skipped. Only top-level entries are deleted,
		// and File.delete does not remove a subfolder that still has content.
		if (directory != null && directory.exists() && directory.isDirectory()) {
			for (File item : directory.listFiles()) {
				item.delete();
			}
		}
	}

	private void fillItemList() {
		itemList = new ArrayList<SettingsItem>();
		String[] itemsName = getResources().getStringArray(
				R.array.settings_home_items_name);
		// The icon array is read once as a TypedArray for resource ids and once as strings to get
		// the loop length.
		TypedArray ta = getResources().obtainTypedArray(
				R.array.settings_home_items_icon);
		String[] to_icon_array = getResources().getStringArray(
				R.array.settings_home_items_icon);
		if (to_icon_array != null) {
			int len = to_icon_array.length;
			// Entries 0 and 1 are skipped, so resource entry 2 becomes row 0. Names and icons are
			// read at the same index, so itemsName must be at least as long as the icon array and
			// stay aligned with it.
			for (int i = 0; i < len; i++) {
				// 跳过前两项
				if (0 != i && 1 != i) {
					int resId = ta.getResourceId(i, 0);
					SettingsItem item = new SettingsItem(itemsName[i], resId);
					itemList.add(item);
				}
			}
		}
		// Recycled after the loop; ta must not be read after this line.
		ta.recycle();
	}

	@Override
	protected void initData() {
		fillItemList();
		// fillItemList runs first so the adapter receives the complete list before the footer and
		// adapter are attached.
		adapter = new SettingsHomeListAdapter(this, itemList);
		// The footer row itself is not an item; only its quit button is tapped.
		mListView.addFooterView(footerView, null, false);
		mListView.setAdapter(adapter);
		super.initData();
	}

}
