/*
 * Splash screen: it shows the start-up layout with the navigation bar hidden and, 1.5 seconds
 * after each start, opens LoginActivity through pushActivity with true. The delayed runnable is
 * posted on h in onStart and removed in onStop and onDestroy, so a user who leaves before the
 * delay ends reaches login only after this screen starts again.
 */
package com.torredor.kindergardenteacher.ui.account;

import android.os.Bundle;

import com.torredor.kindergardenteacher.R;
import com.torredor.kindergardenteacher.ui.KTBaseActivity;

/**
 * 启动页面
 */
public class StartUpActivity extends KTBaseActivity {

    private static final int LOAD_DISPLAY_TIME = 1500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_startup);
        navigationBar.hidden();


    }

    @Override
    protected void onStart() {
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                //停留1.5秒后进入登录界面
                pushActivity(LoginActivity.class, true);
            }
        }, LOAD_DISPLAY_TIME);


        super.onStart();
    }

    @Override
    protected void onStop() {
        // onStart posts again when the screen comes back
        h.removeCallbacksAndMessages(null);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        h.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
