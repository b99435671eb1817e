/*
 * Builds the home screen: a header with the teacher's name, school and a cropped avatar, icons for
 * settings and contacts, and a three-page ViewPager of grid menus with tab titles and a sliding
 * underline. initComp builds the tab titles, the underline and the pages once. onStart refreshes
 * the header from LoginModule and MyProfileModule on every start. Selecting a page slides the
 * underline by one tab width and swaps title colours and icons. Grid taps map the item's display
 * name to the activity to open.
 */
package com.torredor.kindergardenteacher.ui.home;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.torredor.kindergardenteacher.R;
import com.torredor.kindergardenteacher.network.module.LoginModule;
import com.torredor.kindergardenteacher.network.module.MyProfileModule;
import com.torredor.kindergardenteacher.network.service.UrlMgr;
import com.torredor.kindergardenteacher.ui.KTBaseActivity;
import com.torredor.kindergardenteacher.ui.account.adapter.HomeNavigationGridViewAdapter;
import com.torredor.kindergardenteacher.ui.account.adapter.HomeNavigationViewPagerAdapter;
import com.torredor.kindergardenteacher.ui.account.module.HomeResObj;
import com.torredor.kindergardenteacher.ui.browse.GrowingUpActivity;
import com.torredor.kindergardenteacher.ui.browse.SchoolManagementActivity;
import com.torredor.kindergardenteacher.ui.browse.VideoMonitorActivity;
import com.torredor.kindergardenteacher.ui.contacts.ContactsActivity;
import com.torredor.kindergardenteacher.ui.curriculum.CurriculumScheduleActivity;
import com.torredor.kindergardenteacher.ui.interaction.ParentsMessageActivity;
import com.torredor.kindergardenteacher.ui.interaction.SchoolBusActivity;
import com.torredor.kindergardenteacher.ui.personalpage.PersonalPageActivity;
import com.torredor.kindergardenteacher.ui.publish.CallBabyActivity;
import com.torredor.kindergardenteacher.ui.publish.EducationSchoolAndHomeActivity;
import com.torredor.kindergardenteacher.ui.publish.ParentChildHomeworkActivity;
import com.torredor.kindergardenteacher.ui.publish.PublishDynamicInformationActivity;
import com.torredor.kindergardenteacher.ui.publish.PublishInformationHomeActivity;
import com.torredor.kindergardenteacher.ui.setting.SettingsHomeActivity;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends KTBaseActivity implements View.OnClickListener {

    private TextView nameText;
    private TextView companyText;
    private ImageView headImg;
    private ImageView settingsImg;
    private ImageView addressListImg;

    //首页导航栏三大功能Title
    private ImageView navigationTitleSelectImg;
    /**
     * Pages in tab order (publish, interaction, browse); a page's list index equals its tab index.
     */
    private List<View> views;
    private ViewPager viewPager;
    /**
     * Left margin that centres the underline bitmap in one third of the screen; set in
     * initImageView, e.g. width 720 px and bmpW 120 give (240 - 120) / 2 = 60.
     */
    private int offset = 0;
    /**
     * Selected page index; start point of the underline animation and the tab highlighted by
     * updateNavigationTextViews.
     */
    private int currIndex = 0;
    private int bmpW;

    private ArrayList<HomeResObj> mResourceListPublis, mResourceListHudong, mResourceListBrowser;
    /**
     * In dp; multiplied by density and taken from the screen height before halving for both the
     * avatar and the pager.
     */
    public static final int NAVIGATION_TITLE_HEIGHT = 56;
    public static final int NUM_COLUMNS = 3;
    public static final int GRIDVIEW_TOPPADDING = 10;
    private TextView textView1,textView2,textView3;
    /**
     * Parallel lists indexed by tab: icon i of each list belongs to the title at index i.
     */
    private ArrayList<Integer> navigaitonTextViewIconNormal, navigaitonTextViewIconSelect;
    private ArrayList<TextView> navigationTitleTxtList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        navigationBar.hidden();
    }

    @Override
    protected void initComp() {
        initTextView();
        // Must run before initViewPager, because the page change listener reads offset and bmpW
        // when it is constructed; reversed, its step would be 0 and the underline would never
        // move.
        initImageView();
        initViewPager();
        super.initComp();
    }

    @Override
    protected void onStart() {
        // Header lookup, sizing and image loading are redone on every start, so name, school and
        // avatar reflect the modules' current values.
        initProfile();//加载头像
        super.onStart();
    }

    private void initProfile(){

        nameText = (TextView)findViewById(R.id.home_name_view);
        companyText = (TextView)findViewById(R.id.home_company_view);
        headImg = (ImageView)findViewById(R.id.home_head_pic);
        //设置headImage 的大小
        int headImgeSize = (int)((SCREEN_HEIGHT - NAVIGATION_TITLE_HEIGHT * metrics.density)/2.0f * 3.0f / 8.0f);
        RelativeLayout.LayoutParams  headImgLayoutParams = new RelativeLayout.LayoutParams(headImgeSize, headImgeSize);
        headImgLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        headImg.setLayoutParams(headImgLayoutParams);
        settingsImg = (ImageView)findViewById(R.id.home_settings_pic);
        addressListImg = (ImageView)findViewById(R.id.home_addresslist_pic);

        nameText.setText(LoginModule.getInstanse().mLoginResponse.teachername);
        companyText.setText(LoginModule.getInstanse().mLoginResponse.schoolname);
        getHeadImg();

        nameText.setOnClickListener(this);
        companyText.setOnClickListener(this);
        headImg.setOnClickListener(this);
        settingsImg.setOnClickListener(this);
        addressListImg.setOnClickListener(this);
    }

    private void getHeadImg() throws Resources.NotFoundException {
        String teacherImg = MyProfileModule.getInstanse().mProfileResponse.teacherimage;
        // The profile image wins; the login image is used only when the profile one is empty and
        // the login one is not.
        if(TextUtils.isEmpty(teacherImg)&&!TextUtils.isEmpty(LoginModule.getInstanse().mLoginResponse.teacherimage)) {
            teacherImg = LoginModule.getInstanse().mLoginResponse.teacherimage;
        }
        if(!TextUtils.isEmpty(teacherImg)){
            // teacherImg is a path appended to UrlMgr.Server to form the full URL.
            ImageLoader.getInstance().displayImage(new StringBuilder().append(UrlMgr.Server).append(teacherImg).toString(), headImg, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {}

                @Override
                public void onLoadingFailed(String imageUri, View view,FailReason failReason) {
                    ((ImageView) view).setImageBitmap(getCroppedBitmap(((BitmapDrawable) getResources().getDrawable(R.drawable.app_img_default)).getBitmap()));
                }

                @Override
                public void onLoadingComplete(String imageUri, View view,Bitmap loadedImage) {
                    ((ImageView) view).setImageBitmap(getCroppedBitmap(loadedImage));
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    ((ImageView) view).setImageBitmap(getCroppedBitmap(((BitmapDrawable) getResources().getDrawable(R.drawable.app_img_default)).getBitmap()));
                }
            });
        }else{
            // With no image path from either module, no request is made and the default drawable
            // is shown at once.
            headImg.setImageBitmap(getCroppedBitmap(((BitmapDrawable) getResources().getDrawable(R.drawable.app_img_default)).getBitmap()));
        }
    }

    private void initViewPager(){
        viewPager = (ViewPager)findViewById(R.id.home_nav_viewpager);

        views = new ArrayList<View>();
        //gridview
        GridView viewPublish = new GridView(this);
        GridView viewHudong = new GridView(this);
        GridView viewBrowser = new GridView(this);

        //发布者的 item的图片名称
        String[] nameItems = getResources().getStringArray(R.array.home_navigation_publish_names);
        TypedArray typedArray = getResources().obtainTypedArray(R.array.home_navigation_publish_imgs);
        // Read only for its length; resource ids come from typedArray and names from nameItems at
        // the same index, so the names array must be at least as long.
        String[] titleArr =  getResources().getStringArray(R.array.home_navigation_publish_imgs);
        mResourceListPublis = new ArrayList<HomeResObj>();
        if (null != titleArr) {
            for (int i = 0, length = titleArr.length; i < length; i++) {
                // Yields 0 when the entry is not a resource reference.
                int feedResId = typedArray.getResourceId(i, 0);
                HomeResObj homeResObj = new HomeResObj(nameItems[i],feedResId);
                mResourceListPublis.add(homeResObj);
            }
        }

        // Recycled before the variable is reassigned, so the previous TypedArray is released.
        typedArray.recycle();
        // 互动item的数据
        nameItems = getResources().getStringArray(R.array.home_navigation_hudong_names);
        typedArray = getResources().obtainTypedArray(R.array.home_navigation_hudong_imgs);
        titleArr = getResources().getStringArray(R.array.home_navigation_hudong_imgs);
        mResourceListHudong = new ArrayList<HomeResObj>();
        if (null != titleArr) {
            for (int i = 0, length = titleArr.length; i < length; i++) {
                // Index 1 is always left out, so later items shift: array item 2 ends up at list
                // position 1.
                if (!(i == 1)){ //跳过第二项
                    int feedResId = typedArray.getResourceId(i, 0);
                    HomeResObj homeResObj = new HomeResObj(nameItems[i],feedResId);
                    mResourceListHudong.add(homeResObj);  
                }  
            }
        }

        typedArray.recycle();
        mResourceListBrowser = new ArrayList<HomeResObj>();
        // 浏览item的数据
        nameItems = getResources().getStringArray(R.array.home_navigation_browser_names);
        typedArray = getResources().obtainTypedArray(R.array.home_navigation_browser_imgs);
        titleArr = getResources().getStringArray(R.array.home_navigation_browser_imgs);
        if (null != titleArr) {
            for (int i = 0, length = titleArr.length; i < length; i++) {
                // teachersf 为 "1" 时才显示第三项
                if (!"1".equals(LoginModule.getInstanse().mLoginResponse.teachersf) && i == 2){
                    continue;
                } else {
                    int feedResId = typedArray.getResourceId(i, 0);
                    HomeResObj homeResObj = new HomeResObj(nameItems[i],feedResId);
                    mResourceListBrowser.add(homeResObj);
                }
            }
        }
        typedArray.recycle();


        viewPublish.setNumColumns(NUM_COLUMNS);
        viewPublish.setGravity(Gravity.CENTER);
        viewPublish.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        // The 10 dp top padding is converted to pixels; the int cast truncates.
        viewPublish.setPadding(0, (int)(GRIDVIEW_TOPPADDING * metrics.density), 0, 0);
        viewPublish.setAdapter(new HomeNavigationGridViewAdapter(mResourceListPublis, HomeActivity.this));
        viewPublish.setOnItemClickListener(new HomeNavigationGridViewitemClickListener(mResourceListPublis));

        viewHudong.setNumColumns(NUM_COLUMNS);
        viewHudong.setGravity(Gravity.CENTER);
        viewHudong.setPadding(0, (int)(GRIDVIEW_TOPPADDING * metrics.density), 0, 0);
        viewHudong.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        viewHudong.setAdapter(new HomeNavigationGridViewAdapter(mResourceListHudong, HomeActivity.this));
        viewHudong.setOnItemClickListener(new HomeNavigationGridViewitemClickListener(mResourceListHudong));

        viewBrowser.setNumColumns(NUM_COLUMNS);
        viewBrowser.setGravity(Gravity.CENTER);
        viewBrowser.setPadding(0, (int)(GRIDVIEW_TOPPADDING * metrics.density), 0, 0);
        viewBrowser.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        viewBrowser.setAdapter(new HomeNavigationGridViewAdapter(mResourceListBrowser, HomeActivity.this));
        viewBrowser.setOnItemClickListener(new HomeNavigationGridViewitemClickListener(mResourceListBrowser));

        views.add(viewPublish);
        views.add(viewHudong);
        views.add(viewBrowser);
        // Full screen width; height is half of the screen minus the title bar, the same base the
        // avatar size uses. The pager sits below center_lay.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)SCREEN_WIDTH,(int)(SCREEN_HEIGHT - NAVIGATION_TITLE_HEIGHT * metrics.density)/2);
        params.addRule(RelativeLayout.BELOW, R.id.center_lay);
        viewPager.setLayoutParams(params);
        viewPager.setAdapter(new HomeNavigationViewPagerAdapter(views));
        viewPager.setOnPageChangeListener(new HomeNavigationOnPageChangeListener());
        // Opens on the publish page, matching currIndex's starting value of 0.
        viewPager.setCurrentItem(0);
    }


    private void initTextView(){
        textView1 = (TextView)findViewById(R.id.publish_view);
        textView2 = (TextView)findViewById(R.id.hudong_view);
        textView3 = (TextView)findViewById(R.id.browser_view);

        // Tapping a title only moves the pager; the underline and title styling then change
        // through the page change listener.
        textView1.setOnClickListener(new NaviTitleClickListener(0));
        textView2.setOnClickListener(new NaviTitleClickListener(1));
        textView3.setOnClickListener(new NaviTitleClickListener(2));

        navigationTitleTxtList = new ArrayList<TextView>(); //这是首页导航栏的TextView列表
		navigationTitleTxtList.add(textView1);
        navigationTitleTxtList.add(textView2);
        navigationTitleTxtList.add(textView3);

        //正常状态下的TextView图标
        navigaitonTextViewIconNormal = new ArrayList<Integer>();
        navigaitonTextViewIconNormal.add(R.drawable.home_navtitle_publish_normal);
        navigaitonTextViewIconNormal.add(R.drawable.home_navtitle_hudong_normal);
        navigaitonTextViewIconNormal.add(R.drawable.home_navtitle_browser_normal);

        //选中状态下的TextView图标
        navigaitonTextViewIconSelect = new ArrayList<Integer>();

        navigaitonTextViewIconSelect.add(R.drawable.home_navtitle_publish_select);
        navigaitonTextViewIconSelect.add(R.drawable.home_navtitle_hudong_select);
        navigaitonTextViewIconSelect.add(R.drawable.home_navtitle_browser_select);
    }

	private void initImageView(){
		navigationTitleSelectImg = (ImageView)findViewById(R.id.nav_title_select_line);	
		bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.home_navtitle_select).getWidth();
		// Integer division: SCREEN_WIDTH / 3 is truncated before bmpW is subtracted.
		offset = ((int)SCREEN_WIDTH/3 - bmpW)/2;
		Matrix matrix = new Matrix();
		// Places the underline under the first tab; later moves are done by animation on top of
		// this matrix.
		matrix.postTranslate(offset, 0);
		navigationTitleSelectImg.setImageMatrix(matrix);
	}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_head_pic:
                pushActivity(PersonalPageActivity.class);  //进入个人页面
                break;
            case R.id.home_settings_pic:
                pushActivity(SettingsHomeActivity.class);
                break;
            case R.id.home_addresslist_pic:
                pushActivity(ContactsActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * 导航标题的点击监听
     */
    private  class NaviTitleClickListener implements View.OnClickListener {
		/**
		 * Page to show when this title is tapped, fixed when the listener is created.
		 */
		private int index=0;
		public NaviTitleClickListener (int i){
			index = i;
		}
		public void onClick(View v) {
			viewPager.setCurrentItem(index);	
		}
	}
    
	/**
     * 首页ViewPager滑动动画处理
     */
	public class HomeNavigationOnPageChangeListener implements ViewPager.OnPageChangeListener{

		/**
		 * Field initialisers read offset and bmpW when the listener is created. offset * 2 + bmpW
		 * is about a third of the screen, e.g. 60 * 2 + 120 = 240 px per tab.
		 */
		int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量 --->这是动画偏移量
		int two = one*2;// 页卡1 -> 页卡3 偏移量
		public void onPageScrollStateChanged(int state) {
		}

		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		public void onPageSelected(int pageIndex) {
			// Built from the old currIndex before it is overwritten, e.g. moving from tab 0 to tab
			// 2 translates from 0 to 480 px.
			Animation animation = new TranslateAnimation(one*currIndex, one*pageIndex, 0, 0);
			currIndex = pageIndex;
			// The animation does not move the view itself; fillAfter keeps it drawn at the end
			// position until the next animation starts from one * currIndex.
			animation.setFillAfter(true);// 动画图片停留在最后一帧
			animation.setDuration(300);
			navigationTitleSelectImg.startAnimation(animation);
			updateNavigationTextViews();
		}
	}

	/**
	 * 首页的GridView的点击监听类
	 */
	public class HomeNavigationGridViewitemClickListener  implements AdapterView.OnItemClickListener {
        private ArrayList<HomeResObj> mResourceList;

        public HomeNavigationGridViewitemClickListener(ArrayList<HomeResObj> resourceList){
			mResourceList = resourceList;
		}
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
			// pos indexes the same filtered list the adapter shows, so skipped items cannot
			// misroute; matching is by localized display name, and the first equal string wins.
			String name = mResourceList.get(pos).getName();
			if(getResources().getString(R.string.home_nav_title_publish_item1).equals(name)){
				pushActivity(PublishDynamicInformationActivity.class);
			} else if(getResources().getString(R.string.home_nav_title_publish_item2).equals(name)){
				pushActivity(PublishInformationHomeActivity.class);
			} else if (getResources().getString(R.string.home_nav_title_publish_item3).equals(name)){
				pushActivity(CallBabyActivity.class);
			} else if (getResources().getString(R.string.home_nav_title_publish_item4).equals(name)){
				pushActivity(EducationSchoolAndHomeActivity.class);
			} else if (getResources().getString(R.string.home_nav_title_publish_item5).equals(name)){
				pushActivity(ParentChildHomeworkActivity.class);
			} else if (getResources().getString(R.string.home_nav_title_publish_item6).equals(name)){
				pushActivity(CurriculumScheduleActivity.class);
			} else if (getResources().getString(R.string.home_nav_title_browser_item1).equals(name)){
				pushActivity(GrowingUpActivity.class);
			} else if (getResources().getString(R.string.home_nav_title_browser_item2).equals(name)){
				pushActivity(VideoMonitorActivity.class);
			} else if (getResources().getString(R.string.home_nav_title_browser_item3).equals(name)){
				pushActivity(SchoolManagementActivity.class);
			} else if (getResources().getString(R.string.home_nav_title_hudong_item1).equals(name)){
				pushActivity(ParentsMessageActivity.class);
			} else if (getResources().getString(R.string.home_nav_title_hudong_item2).equals(name)){
				// TODO 老师点评作业
			} else if (getResources().getString(R.string.home_nav_title_hudong_item3).equals(name)){
				pushActivity(SchoolBusActivity.class);
			}

		}
	}
    /**
     * 更新首页导航TextView的状态
     */
	public void updateNavigationTextViews(){
		// Highlights only the title at currIndex and resets the others, choosing colour and top
		// icon from the parallel lists.
		for (int i=0 ; i<navigationTitleTxtList.size(); i++){
			if (currIndex == i){
				navigationTitleTxtList.get(i).setTextColor(getResources().getColor(R.color.home_navigation_text_select));
                Drawable top = getResources().getDrawable(navigaitonTextViewIconSelect.get(i).intValue());
                // setCompoundDrawables draws with the bounds it is given, so they are set to the
                // drawable's minimum size first.
                top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                navigationTitleTxtList.get(i).setCompoundDrawables(null, top, null, null);
			} else {
				navigationTitleTxtList.get(i).setTextColor(getResources().getColor(R.color.home_navigation_text_normal));
                Drawable top = getResources().getDrawable(navigaitonTextViewIconNormal.get(i).intValue());
                top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                navigationTitleTxtList.get(i).setCompoundDrawables(null, top, null, null);
			}
		}
	}

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // exitApp is called, then the key still goes on to the default handling, which is not
        // suppressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitApp();
        }
        return super.onKeyDown(keyCode, event);
    }
	
}
