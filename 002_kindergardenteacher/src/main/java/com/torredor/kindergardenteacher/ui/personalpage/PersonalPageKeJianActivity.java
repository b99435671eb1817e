/*
 * Opens the kejian page of the personal page and sets its title string. The body uses the
 * activity_startup layout and shows no data of its own.
 */
package com.torredor.kindergardenteacher.ui.personalpage;

import android.os.Bundle;

import com.torredor.kindergardenteacher.R;
import com.torredor.kindergardenteacher.ui.KTBaseActivity;

public class PersonalPageKeJianActivity extends KTBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_startup);
		customMyTitle();
	}

	private void customMyTitle() {
		this.setTitle(getResources().getString(R.string.persion_page__kejian_title));
	}

}
