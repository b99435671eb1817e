/*
 * Shows the activity_startup layout after KTBaseActivity's onCreate has run, and inherits
 * everything else from that base class.
 */
package com.torredor.kindergardenteacher.util;

import android.os.Bundle;

import com.torredor.kindergardenteacher.R;
import com.torredor.kindergardenteacher.ui.KTBaseActivity;

public class StartUpActivity extends KTBaseActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_startup);
		
	}


}
