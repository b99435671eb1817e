/*
 * Sign-in screen: it shows a pager of welcome images fetched from the server, takes an account and
 * password, and lets the user toggle a cached remember flag. On a "0" flag, login keeps the
 * response here and in the LoginModule singleton, caches the account (and the password only when
 * remembered), and opens HomeActivity. Each onStart schedules a delayed check through h that, with
 * the remember flag on, refills the fields from the cache and logs in on its own. onStop and
 * onDestroy cancel whatever is still pending on h.
 */
package com.torredor.kindergardenteacher.ui.account;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.android_mobile.core.enums.CacheType;
import cn.android_mobile.core.net.IBasicAsyncTask;
import cn.android_mobile.toolkit.CacheUtil;
import cn.android_mobile.toolkit.Escape;
import cn.android_mobile.toolkit.Lg;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torredor.kindergardenteacher.R;
import com.torredor.kindergardenteacher.network.module.LoginModule;
import com.torredor.kindergardenteacher.network.service.UrlMgr;
import com.torredor.kindergardenteacher.network.service.request.GetWelcomeRequest;
import com.torredor.kindergardenteacher.network.service.request.LoginRequest;
import com.torredor.kindergardenteacher.network.service.response.GetWelcomeResponse;
import com.torredor.kindergardenteacher.network.service.response.LoginResponse;
import com.torredor.kindergardenteacher.network.service.service.GetWelcomeService;
import com.torredor.kindergardenteacher.network.service.service.LoginService;
import com.torredor.kindergardenteacher.ui.KTBaseActivity;
import com.torredor.kindergardenteacher.ui.account.adapter.HomeNavigationViewPagerAdapter;
import com.torredor.kindergardenteacher.ui.home.HomeActivity;

import java.util.ArrayList;

public class LoginActivity extends KTBaseActivity {
    private EditText accountEdt;
    private EditText passwordEdt;
    private ImageView accountEdtDelImg;
    private ImageView passwordEdtDelImg;
    private TextView rememberpasswordTxt;
    private TextView forgetpasswordTxt;
    private Button loginBtn;
    private ViewPager viewPager;
    /**
     * Cache keys shared by the remember toggle, the autofill in initRememberPassowrdViews and the
     * save after a successful login; renaming one leaves values cached under the old key unread.
     */
    private String rememberpasswordkey = "remember";
    private String usernamekey = "name";
    private String passwordkey = "password";
    private String userNmae;
    private String passsword;

    /**
     * Delay in milliseconds between onStart and the remember-password check, so autofill and
     * auto-login come one second after the screen starts.
     */
    private static final int LOAD_DISPLAY_TIME = 1000;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        navigationBar.hidden();
    }

    @Override
    protected void initComp() {
        accountEdt = (EditText) findViewById(R.id.login_username_view);
        passwordEdt = (EditText) findViewById(R.id.et_login_password);
        accountEdtDelImg = (ImageView) findViewById(R.id.login_username_del);
        passwordEdtDelImg = (ImageView) findViewById(R.id.et_login_password_del);
        rememberpasswordTxt = (TextView) findViewById(R.id.password_remember);
        forgetpasswordTxt = (TextView) findViewById(R.id.password_forget);
        setEditViewClearButton(accountEdt, accountEdtDelImg, true);
        setEditViewClearButton(passwordEdt, passwordEdtDelImg, true);
        loginBtn = (Button) findViewById(R.id.btn_loginto);
        viewPager = (ViewPager) findViewById(R.id.login_welcome_viewpager);
        // The pager is sized in code to the full screen width and a third of the height,
        // overriding the layout; for example, a 1080 by 1920 screen gives 1080 by 640.
        LinearLayout.LayoutParams viewPagerLayoutParams = new LinearLayout.LayoutParams((int) SCREEN_WIDTH, (int) (SCREEN_HEIGHT / 3f));
        viewPager.setLayoutParams(viewPagerLayoutParams);

        super.initComp();
    }

    @Override
    protected void initListener() {
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        forgetpasswordTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(getResources().getString(R.string.login_forget_password));
            }
        });
        rememberpasswordTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeRememberPassowrdViews();
            }
        });

        super.initListener();
    }

    @Override
    protected void initData() {
        getWelcomeImages();


        super.initData();
    }

    @Override
    protected void onStart() {
        // Scheduled on every start, not just the first, so coming back to this screen with the
        // remember flag on refills the fields and can log in again.
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                initRememberPassowrdViews();
            }
        }, LOAD_DISPLAY_TIME);
        super.onStart();
    }

    /**
     * Mirrors the cached remember flag in the check icon; with the flag on it also copies the
     * cached account and password into the fields and calls login when both are non-empty.
     * setBounds is needed because setCompoundDrawables, unlike its WithIntrinsicBounds variant,
     * draws nothing for a drawable whose bounds are empty.
     */
    private void initRememberPassowrdViews(){
        if(CacheUtil.getBoolean(rememberpasswordkey)){
            Drawable drawable = getResources().getDrawable(R.drawable.login_account_remember_password);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            rememberpasswordTxt.setCompoundDrawables(drawable, null, null, null);
            accountEdt.setText((String)CacheUtil.getObject(usernamekey));
            passwordEdt.setText((String)CacheUtil.getObject(passwordkey));
            // A password cached as null, as happens when remember was off at the last login,
            // leaves the field empty, so no auto-login follows.
            if(!isEmpty(accountEdt.getText().toString()) && !isEmpty(passwordEdt.getText().toString())){
                login();
            }
        }else{
            Drawable drawable = getResources().getDrawable(R.drawable.login_account_remember_passwordun);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            rememberpasswordTxt.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * Each entry in the response list becomes a full-width ImageView that ImageLoader fills from
     * UrlMgr.Server plus the item's path, and the views go to HomeNavigationViewPagerAdapter in
     * list order. A null result leaves the pager without an adapter.
     */
    private void getWelcomeImages(){
        GetWelcomeRequest req = new GetWelcomeRequest();
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object result) {
                if(null != result){
                    GetWelcomeResponse appWelcomeResponse = (GetWelcomeResponse)result;
                    ArrayList<View> welcomeViews = new ArrayList<View>();
                    for(GetWelcomeResponse.GetWelcomeItem item : appWelcomeResponse.list){
                        ImageView imageView = new ImageView(LoginActivity.this);
                        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        Lg.print("url="+UrlMgr.Server + item.path);
                        ImageLoader.getInstance().displayImage(UrlMgr.Server + item.path, imageView);
                        welcomeViews.add(imageView);
                    }
                    viewPager.setAdapter(new HomeNavigationViewPagerAdapter(welcomeViews));
                }

            }
        }, req, new GetWelcomeService(), CacheType.DEFAULT_CACHE_NET);
    }

    /**
     * Reads both fields into a LoginRequest.Model and puts the model, passed through g.toJson and
     * Escape.escape, into req.info. The progress indicator stays up until the callback, which
     * cancels it first, whatever the result.
     */
    protected void login(){
        userNmae = accountEdt.getText().toString();
        passsword = passwordEdt.getText().toString();
        LoginRequest req = new LoginRequest();
        LoginRequest.Model model = req.new Model();
        model.teacheraccount = userNmae;
        model.teacherpassword = passsword;
        req.info = Escape.escape(g.toJson(model));
        showProgress();
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object result) {
                cancelProgress();
                if(null != result){
                    // The response is stored before its flag is checked, so a failed attempt also
                    // replaces what LoginModule held; GrowingUpActivity reads classjson and
                    // schoolkey from that shared instance.
                    loginResponse = (LoginResponse)result;
                    LoginModule.getInstanse().mLoginResponse = loginResponse;
                    // "1" and "2" only show a toast; any other flag, or a null result, leaves the
                    // user on the form with no message.
                    if("0".equals(loginResponse.loginflg)){//登录成功
                        CacheUtil.saveObject(usernamekey, accountEdt.getText().toString());
                        // 只在记住密码时保存密码
                        CacheUtil.saveObject(passwordkey, CacheUtil.getBoolean(rememberpasswordkey) ? passwordEdt.getText().toString() : null);
                        pushActivity(HomeActivity.class, true);
                    }else if ("1".equals(loginResponse.loginflg)){//登陆失败
                        toast("账号不存在");
                    }else if ("2".equals(loginResponse.loginflg)){//登陆失败
                        toast("账号被冻结");
                    }

                }
            }
        }, req, new LoginService());
    }
    /**
     * Flips the cached remember flag and swaps the icon to match. The flag is read from the cache
     * each time, so a tap governs password saving at the next successful login and autofill at the
     * next onStart.
     */
    private void changeRememberPassowrdViews(){
        if(CacheUtil.getBoolean(rememberpasswordkey)){
            Drawable drawable = getResources().getDrawable(R.drawable.login_account_remember_passwordun);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            rememberpasswordTxt.setCompoundDrawables(drawable, null, null, null);
            CacheUtil.saveBoolean(rememberpasswordkey, false);
        }else{
            Drawable drawable = getResources().getDrawable(R.drawable.login_account_remember_password);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            rememberpasswordTxt.setCompoundDrawables(drawable, null, null, null);
            CacheUtil.saveBoolean(rememberpasswordkey, true);

        }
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

    /**
     * Last response this screen received; the same object is handed to LoginModule for other
     * screens.
     */
    protected LoginResponse loginResponse;
}
