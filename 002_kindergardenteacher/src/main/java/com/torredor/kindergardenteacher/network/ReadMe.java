/*
 * An activity that, after its base-class onCreate, only sets activity_startup as its content and
 * adds no other behavior.
 */
package com.torredor.kindergardenteacher.network;

import android.os.Bundle;

import com.torredor.kindergardenteacher.R;
import com.torredor.kindergardenteacher.ui.KTBaseActivity;

public class ReadMe extends KTBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_startup);
	}
}
