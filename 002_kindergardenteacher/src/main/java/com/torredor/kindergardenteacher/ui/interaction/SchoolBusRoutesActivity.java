/*
 * Shows one school bus line whose data arrives as an intent extra, and uses the line's name as the
 * screen title.
 */
package com.torredor.kindergardenteacher.ui.interaction;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.android_mobile.core.net.http.ServiceResponse;

import com.torredor.kindergardenteacher.R;
import com.torredor.kindergardenteacher.ui.KTBaseActivity;

public class SchoolBusRoutesActivity extends KTBaseActivity {

	public static final String ITEM_DATA_KEY = "item_data_key";

	/**
	 * The item is stored under ITEM_DATA_KEY. readIntent later casts it back to
	 * SchoolBusActivity.resoureObj, so only that type works here.
	 */
	public static Intent createIntent(Context context, ServiceResponse item) {
		Intent intent = new Intent(context, SchoolBusRoutesActivity.class);
		intent.putExtra(ITEM_DATA_KEY, item);
		return intent;
	}

	private void readIntent(Intent intent) {
		resobj = (SchoolBusActivity.resoureObj) intent.getSerializableExtra(ITEM_DATA_KEY);
	}

	SchoolBusActivity.resoureObj resobj;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read before the base onCreate so that resobj is set before the title is applied. An
		// intent without the extra leaves resobj null, and customMyTitle then fails.
		readIntent(this.getIntent());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_startup);
		customMyTitle();
	}

	private void customMyTitle() {
		this.setTitle(resobj.name);
	}

}
