/*
 * Runs a screen that shows news, baby activities or notifications in one list view, chosen by a
 * row of bottom tabs, and lets the user open an item or start publishing a new one. The field
 * currentMode drives all of it: the title bar, the tab styling, which list a clicked row indexes,
 * which publish screen the right button opens and which request is sent. Each request goes through
 * async with a progress indicator. On reply it stores the result in that mode's list, drops that
 * mode's adapter and calls updateMainList, which builds or refreshes the adapter and attaches it.
 * Lists are kept after loading, so returning to a tab shows the stored list at once while a fresh
 * request is sent. A successful return from any publish screen reloads the current mode.
 */
package com.torredor.kindergardenteacher.ui.publish;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.android_mobile.core.enums.CacheType;
import cn.android_mobile.core.net.IBasicAsyncTask;
import cn.android_mobile.toolkit.Escape;

import com.torredor.kindergardenteacher.R;
import com.torredor.kindergardenteacher.network.module.LoginModule;
import com.torredor.kindergardenteacher.network.service.request.GetNewsRequest;
import com.torredor.kindergardenteacher.network.service.request.GetNotifyRequest;
import com.torredor.kindergardenteacher.network.service.request.GetbabyActivityRequest;
import com.torredor.kindergardenteacher.network.service.response.GetNewsResponse;
import com.torredor.kindergardenteacher.network.service.response.GetNotifyResponse;
import com.torredor.kindergardenteacher.network.service.response.GetbabyActivityResponse;
import com.torredor.kindergardenteacher.network.service.service.GetNewsService;
import com.torredor.kindergardenteacher.network.service.service.GetNotifyService;
import com.torredor.kindergardenteacher.network.service.service.GetbabyActivityService;
import com.torredor.kindergardenteacher.ui.KTBaseActivity;
import com.torredor.kindergardenteacher.ui.publish.adapter.PublishInformationListActivityAdapter;
import com.torredor.kindergardenteacher.ui.publish.adapter.PublishInformationListNewsAdapter;
import com.torredor.kindergardenteacher.ui.publish.adapter.PublishInformationListNotificationAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class PublishInformationHomeActivity extends KTBaseActivity implements View.OnClickListener {

    /**
     * Each tab view is tagged with one of these modes in initData, and updateBottomBarStyle
     * compares those tags with currentMode. MODE_HOME shares the notification list and adapter
     * wherever it appears.
     */
    public static final int MODE_HOME = 0;
    public static final int MODE_NEWS = 1;
    public static final int MODE_ACTIVIY = 2;
    public static final int MODE_NOTIFICATION = 3;

    /**
     * There is one adapter per mode, kept across tab switches. A fetch callback sets its mode's
     * adapter to null so that updateMainList builds a new one on the replaced list.
     */
    private PublishInformationListNewsAdapter newsAdapter;

    private PublishInformationListActivityAdapter activityAdapter;

    private PublishInformationListNotificationAdapter notificationsAdapter;

    private TextView hometxtView;

    private TextView newstxtView;

    private TextView activitiestxtView;

    private TextView notificationtxtView;

    /**
     * Tabs are held in the fixed order home, news, activities, notifications, and index i here
     * pairs with index i in both drawable lists below.
     */
    private ArrayList<TextView> bottomBarTxts;

    /**
     * Resource ids of the unselected tab icons, read from a resource array in initData; an entry
     * is 0 where the array item is not a resource.
     */
    private ArrayList<Integer> bottomBarDrawbleNormal;

    /**
     * Resource ids of the selected tab icons, filled the same way and indexed like bottomBarTxts.
     */
    private ArrayList<Integer> bottomBarDrawbleSelect;

    /**
     * Starts on news, which is why initData loads the news list first and the first updateTitlebar
     * call shows the edit button.
     */
    private int currentMode = MODE_NEWS;

    private ListView mainListView;

    /**
     * Last list received for each mode. Each stays null until the first successful reply, and
     * changeModeData uses that null to choose between fetching and showing the stored list.
     */
    protected ArrayList<GetNewsResponse.GetNewsItem> newslist;

    protected ArrayList<GetNotifyResponse.GetNotifyItem> notifylist;

    protected ArrayList<GetbabyActivityResponse.GetbabyActivityItem> activitylist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_infomation_home);
        // This reads the tab texts that initComp assigns, so those views must already be found
        // here or getText throws a NullPointerException.
        updateTitlebar();
    }

    /**
     * The title is taken from the active tab's label. Home hides the right button, and each other
     * mode shows it with the edit icon, which opens that mode's publish screen through
     * toPublishInformation.
     */
    private void updateTitlebar() {
        switch (currentMode) {
            case MODE_HOME:
                setTitle(hometxtView.getText().toString());
                navigationBar.hiddenRightButton();
                break;
            case MODE_NEWS:
                setTitle(newstxtView.getText().toString());
                navigationBar.displayRightButton();
                navigationBar.setRightIcon(null, null, getResources().getDrawable(R.drawable.publish_information_edit), null);
                break;
            case MODE_ACTIVIY:
                setTitle(activitiestxtView.getText().toString());
                navigationBar.displayRightButton();
                navigationBar.setRightIcon(null, null, getResources().getDrawable(R.drawable.publish_information_edit), null);
                break;
            case MODE_NOTIFICATION:
                setTitle(notificationtxtView.getText().toString());
                navigationBar.displayRightButton();
                navigationBar.setRightIcon(null, null, getResources().getDrawable(R.drawable.publish_information_edit), null);
                break;
        }
    }

    @Override
    protected void initComp() {
        mainListView = (ListView) findViewById(R.id.publish_infomation_home_list);
        hometxtView = (TextView) findViewById(R.id.publish_infomation_home_bar);
        hometxtView.setVisibility(View.GONE);          // 去除home
        newstxtView = (TextView) findViewById(R.id.publish_infomation_news_bar);
        activitiestxtView = (TextView) findViewById(R.id.publish_infomation_activities_bar);
        notificationtxtView = (TextView) findViewById(R.id.publish_infomation_notification_bar);

        super.initComp();
    }

    @Override
    protected void initListener() {
        // Rows map to the current mode's list by position, so the adapter on the list view must
        // have been built on that same list.
        mainListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                gotoDetailsPage(position);
            }
        });

        hometxtView.setOnClickListener(this);
        newstxtView.setOnClickListener(this);
        activitiestxtView.setOnClickListener(this);
        notificationtxtView.setOnClickListener(this);

        // updateTitlebar hides this button in home mode. In the other modes it opens the publish
        // screen that matches currentMode.
        navigationBar.rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toPublishInformation();
            }
        });

        super.initListener();
    }

    /**
     * pos is used directly as an index into the stored list of the current mode. Home and
     * notification both read notifylist, and activity positions follow the date-sorted order set
     * in getActivityList.
     */
    protected void gotoDetailsPage(int pos) {
        switch (currentMode) {
            case MODE_HOME:
            case MODE_NOTIFICATION:
                pushActivity(DetailsActivity.createIntent(this, this.notifylist.get(pos)));
                break;
            case MODE_NEWS:
                pushActivity(DetailsActivity.createIntent(this, this.newslist.get(pos)));
                break;
            case MODE_ACTIVIY:
                pushActivity(DetailsActivity.createIntent(this, this.activitylist.get(pos)));
                break;
        }
    }

    /**
     * Each publish screen is started for a result with its own request code, and onActivityResult
     * reloads the list when any of them returns RESULT_OK.
     */
    protected void toPublishInformation() {
        switch (currentMode) {
            case MODE_HOME:
            case MODE_NOTIFICATION:
                pushActivityForResult(
                        new Intent(PublishInformationHomeActivity.this,
                                PublishNotificationActivity.class),
                        PublishNotificationActivity.REQUESTCODE);
                break;
            case MODE_NEWS:
                pushActivityForResult(
                        new Intent(PublishInformationHomeActivity.this,
                                PublishNewsActivity.class),
                        PublishNewsActivity.REQUESTCODE);
                break;
            case MODE_ACTIVIY:
                pushActivityForResult(
                        new Intent(PublishInformationHomeActivity.this,
                                PublishActivityActivity.class),
                        PublishActivityActivity.REQUESTCODE);
                break;
        }
    }

    @Override
    protected void initData() {
        bottomBarTxts = new ArrayList<>();
        // The tag on each tab holds its mode, and updateBottomBarStyle compares it with
        // currentMode to decide which tab is highlighted.
        hometxtView.setTag(MODE_HOME);
        newstxtView.setTag(MODE_NEWS);
        activitiestxtView.setTag(MODE_ACTIVIY);
        notificationtxtView.setTag(MODE_NOTIFICATION);

        bottomBarTxts.add(hometxtView);
        bottomBarTxts.add(newstxtView);
        bottomBarTxts.add(activitiestxtView);
        bottomBarTxts.add(notificationtxtView);

        // The string array of the same resource is read only for its length, while the TypedArray
        // gives the drawable resource id at each index, or 0 when an entry is not a resource. Both
        // resource arrays need one entry per tab, in tab order, for updateBottomBarStyle to index
        // them.
        TypedArray typedArray = getResources().obtainTypedArray(R.array.publish_information_bottombar_imgs_normal);
        String[] titleArr = getResources().getStringArray(R.array.publish_information_bottombar_imgs_normal);
        bottomBarDrawbleNormal = new ArrayList<>();

        if (titleArr != null) {
            for (int i = 0, length = titleArr.length; i < length; i++) {
                int feedResId = typedArray.getResourceId(i, 0);
                bottomBarDrawbleNormal.add(feedResId);
            }
        }
        // Released once the ids are copied out; the TypedArray must not be used after this.
        typedArray.recycle();

        bottomBarDrawbleSelect = new ArrayList<>();
        TypedArray typedArraySelect = getResources().obtainTypedArray(R.array.publish_information_bottombar_imgs_select);
        String[] titleArrSelect = getResources().getStringArray(R.array.publish_information_bottombar_imgs_select);
        if (titleArrSelect != null) {
            for (int i = 0, length = titleArrSelect.length; i < length; i++) {
                int feedResId = typedArraySelect.getResourceId(i, 0);
                bottomBarDrawbleSelect.add(feedResId);
            }
        }
        typedArraySelect.recycle();

        // Highlights the news tab, since currentMode starts as MODE_NEWS.
        updateBottomBarStyle();

        getDataListFromNet();  // 初始状态为新闻，因此，初始状态加载新闻的内容

        super.initData();
    }

    private void getNotifyList() {
        GetNotifyRequest request = new GetNotifyRequest();
        GetNotifyRequest.Model model = request.new Model();
        // The school and teacher keys come from the stored login reply, so a login must have
        // completed before this list is requested.
        model.schoolkey = LoginModule.getInstanse().mLoginResponse.schoolkey;
        model.teacherkey = LoginModule.getInstanse().mLoginResponse.teacherkey;
        // The model is converted with g.toJson and escaped with Escape before being placed in
        // request.info.
        request.info = Escape.escape(g.toJson(model));
        showProgress();
        async(new IBasicAsyncTask() {
                  @Override
                  public void callback(Object result) {
                      cancelProgress();
                      // A null result leaves the previous list and adapter untouched, so the
                      // screen keeps what it had. updateMainList acts on the mode that is current
                      // when the reply arrives, not when the request was sent.
                      if (result != null) {
                          GetNotifyResponse notifyResponse = (GetNotifyResponse) result;
                          notifylist = notifyResponse.list;
                          notificationsAdapter = null; // 新列表要由新的 adapter 显示
                          updateMainList();
                      }
                  }
              }, request,
                new GetNotifyService(), CacheType.DEFAULT_NET);

    }

    private void getNewsList() {
        GetNewsRequest request = new GetNewsRequest();
        GetNewsRequest.Model model = request.new Model();
        // News is requested by school key only, while activities and notifications also send the
        // teacher key.
        model.schoolkey = LoginModule.getInstanse().mLoginResponse.schoolkey;
        request.info = Escape.escape(g.toJson(model));
        showProgress();
        async(new IBasicAsyncTask() {
                  @Override
                  public void callback(Object result) {
                      cancelProgress();
                      if (result != null) {
                          GetNewsResponse newsResponse = (GetNewsResponse) result;
                          newslist = newsResponse.list;
                          newsAdapter = null; // 新列表要由新的 adapter 显示
                          updateMainList();
                      }
                  }
              },
                request, new GetNewsService(), CacheType.DEFAULT_NET);
    }

    // 最近的活动_在前
    private void getActivityList() {
        GetbabyActivityRequest request = new GetbabyActivityRequest();
        GetbabyActivityRequest.Model model = request.new Model();
        model.schoolkey = LoginModule.getInstanse().mLoginResponse.schoolkey;
        model.teacherkey = LoginModule.getInstanse().mLoginResponse.teacherkey;
        request.info = Escape.escape(g.toJson(model));
        showProgress();
        async(new IBasicAsyncTask() {
                  @Override
                  public void callback(Object result) {
                      cancelProgress();
                      if (result != null) {
                          GetbabyActivityResponse activityResponse = (GetbabyActivityResponse) result;
                          activitylist = activityResponse.list;
                          activityAdapter = null; // 新列表要由新的 adapter 显示
                          // Sorting runs before updateMainList builds the new adapter, so both the
                          // rows and the positions used by gotoDetailsPage follow the newest-first
                          // order.
                          Collections.sort(activitylist, comparator);
                          updateMainList();
                      }
                  }
              },
                request, new GetbabyActivityService(), CacheType.DEFAULT_NET);

    }

    /**
     * Only the day part is parsed. parse reads from the start of the string and ignores any
     * trailing text, such as a time of day.
     */
    protected SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Orders activities newest first by comparing the second date to the first, so an item from a
     * later day compares as smaller and moves ahead. If either fbdate cannot be parsed, the pair
     * counts as equal.
     */
    protected Comparator<GetbabyActivityResponse.GetbabyActivityItem> comparator = new Comparator<GetbabyActivityResponse.GetbabyActivityItem>() {
        @Override
        public int compare(GetbabyActivityResponse.GetbabyActivityItem lhs, GetbabyActivityResponse.GetbabyActivityItem rhs) {
            Date dt1;
            Date dt2;
            try {
                dt1 = df.parse(lhs.fbdate);
                dt2 = df.parse(rhs.fbdate);
                return dt2.compareTo(dt1);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return 0;
        }
    };

    /**
     * MODE_HOME shares the notification adapter and list. An adapter is created on the current
     * list after each reload, and is only notified of changes otherwise. The list view is switched
     * to the current mode's adapter every time.
     */
    private void updateMainList() {
        switch (currentMode) {
            case MODE_NOTIFICATION:
            case MODE_HOME:
                if (notificationsAdapter == null) {
                    notificationsAdapter = new PublishInformationListNotificationAdapter(this, this.notifylist);
                } else {
                    // This branch is reached only when the adapter still wraps the current list
                    // object, for example when returning to a tab whose list was not reloaded.
                    notificationsAdapter.notifyDataSetChanged();
                }
                mainListView.setAdapter(notificationsAdapter);
                break;
            case MODE_NEWS:
                if (newsAdapter == null) {
                    newsAdapter = new PublishInformationListNewsAdapter(this, this.newslist);
                } else {
                    newsAdapter.notifyDataSetChanged();
                }
                mainListView.setAdapter(newsAdapter);
                break;
            case MODE_ACTIVIY:
                if (activityAdapter == null) {
                    activityAdapter = new PublishInformationListActivityAdapter(this, this.activitylist);
                } else {
                    activityAdapter.notifyDataSetChanged();
                }
                mainListView.setAdapter(activityAdapter);
                break;
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The three request codes must differ, since a switch rejects duplicate case labels. Any
        // of them ending with RESULT_OK reloads the list of the current mode.
        switch (requestCode) {
            case PublishNotificationActivity.REQUESTCODE:
            case PublishActivityActivity.REQUESTCODE:
            case PublishNewsActivity.REQUESTCODE:
                if (resultCode == RESULT_OK) {
                    // 这边只做了完成了的操作，没有做上一步、下一步的操作
                    getDataListFromNet(); // 自动更新最新的数据
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Tabs are told apart by view id, and each guard skips all work when the tapped tab is
        // already active. The home tab is hidden in initComp, so its branch runs only if that tab
        // is shown again.
        switch (v.getId()) {
            case R.id.publish_infomation_home_bar:
                if (currentMode != MODE_HOME) {
                    currentMode = MODE_HOME;
                    changeModeData();
                }


                break;
            case R.id.publish_infomation_news_bar:
                if (currentMode != MODE_NEWS) {
                    currentMode = MODE_NEWS;
                    changeModeData();
                }

                break;
            case R.id.publish_infomation_activities_bar:
                if (currentMode != MODE_ACTIVIY) {
                    currentMode = MODE_ACTIVIY;
                    changeModeData();
                }

                break;
            case R.id.publish_infomation_notification_bar:
                if (currentMode != MODE_NOTIFICATION) {
                    currentMode = MODE_NOTIFICATION;
                    changeModeData();
                }
                break;
        }
    }

    // 切换首页、新闻、活动、通知
    private void changeModeData() {
        // 更新adapter
        switch (currentMode) {
            // A mode with no stored list is fetched, and one with a stored list is shown straight
            // away. MODE_HOME has no case here or in getDataListFromNet, so choosing it changes
            // only the title and tab style and leaves the list view's adapter as it was.
            case MODE_NEWS:
                if (newslist == null) {
                    getNewsList();
                } else {
                    updateMainList();
                }
                break;
            case MODE_ACTIVIY:
                if (activitylist == null) {
                    getActivityList();
                } else {
                    updateMainList();
                }
                break;
            case MODE_NOTIFICATION:
                if (notifylist == null) {
                    getNotifyList();
                } else {
                    updateMainList();
                }
                break;
        }
        // This runs after either branch. For a mode that had no list, two requests are sent and
        // the list left in place comes from whichever reply arrives last. For a stored list, it
        // replaces what was just shown once the reply arrives.
        getDataListFromNet(); // 每次切换都去后台更新
        // The title and tab styling change at once, without waiting for any reply.
        updateTitlebar();
        updateBottomBarStyle();
    }

    /**
     * Starts a request for the current mode only; home sends nothing.
     */
    private void getDataListFromNet() {
        switch (currentMode) {
            case MODE_NEWS:
                getNewsList();
                break;
            case MODE_ACTIVIY:
                getActivityList();
                break;
            case MODE_NOTIFICATION:
                getNotifyList();
                break;
        }
    }

    /**
     * 更新底部导航栏样式
     */
    private void updateBottomBarStyle() {

        // The tab whose tag equals currentMode gets the selected colour and icon, and every other
        // tab gets the normal ones. Index i picks both the tab and its icon id.
        for (int i = 0; i < bottomBarTxts.size(); i++) {
            if (currentMode == ((Integer) bottomBarTxts.get(i).getTag())) {
                bottomBarTxts.get(i).setTextColor(getResources().getColor(R.color.publish_informaiton_bottom_select));
                Drawable top = getResources().getDrawable(
                        bottomBarDrawbleSelect.get(i));
                // setCompoundDrawables draws with the drawable's own bounds, so they are first set
                // to its minimum size. Without this the icon would have empty bounds and not show.
                top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                bottomBarTxts.get(i).setCompoundDrawables(null, top, null, null);
            } else {
                bottomBarTxts.get(i).setTextColor(getResources().getColor(R.color.publish_informaiton_bottom_unselect));
                Drawable top = getResources().getDrawable(
                        bottomBarDrawbleNormal.get(i));
                top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                bottomBarTxts.get(i).setCompoundDrawables(null, top, null, null);
            }
        }
    }


    /**
     * Plain holder of six strings with getters and setters and no checks. As a non-static inner
     * class, each instance can only be created with an enclosing activity instance.
     */
    public class InformationBean {
        private String iconUrl;
        private String title;
        private String time;
        private String conetent;
        private String writer;
        private String appraiseNum;

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getConetent() {
            return conetent;
        }

        public void setConetent(String conetent) {
            this.conetent = conetent;
        }

        public String getWriter() {
            return writer;
        }

        public void setWriter(String writer) {
            this.writer = writer;
        }

        public String getAppraiseNum() {
            return appraiseNum;
        }

        public void setAppraiseNum(String appraiseNum) {
            this.appraiseNum = appraiseNum;
        }
    }

}
