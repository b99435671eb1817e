/*
 * Start-up screen that only shows the activity_startup layout after the base class's onCreate,
 * with no further logic.
 */
package com.torredor.kindergardenteacher.ui.publish;

import android.os.Bundle;

import com.torredor.kindergardenteacher.R;
import com.torredor.kindergardenteacher.ui.KTBaseActivity;

/**
 * APP进入启动页
 */
public class StartUpActivity extends KTBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_startup);
    }

}
