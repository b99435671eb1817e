/*
 * Shows a screen that has only the activity_startup layout and a title taken from a string
 * resource.
 */
package com.torredor.kindergardenteacher.ui.personalpage;

import android.os.Bundle;

import com.torredor.kindergardenteacher.R;
import com.torredor.kindergardenteacher.ui.KTBaseActivity;

public class PersonalPageWenjiActivity extends KTBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_startup);
		customMyTitle();
	}

	private void customMyTitle() {
		setTitle(getResources().getString(R.string.persion_page_wenji_title));
	}
}
