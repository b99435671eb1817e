/*
 * Shows one child's attendance for a single month as a calendar grid. The child item comes from
 * the launching intent, and the month defaults to the current one. The activity first builds the
 * month's day cells, padded with days from the adjacent months so the grid fills whole weeks. It
 * then shows the grid and requests that month's attendance, marking each cell that has an entry or
 * exit time. Tapping a cell shows its times under the grid, and the arrow buttons move the shared
 * Calendar by one month and repeat the build, show and fetch steps.
 */
package com.torredor.kindergardenteacher.ui.publish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.android_mobile.core.BasicActivity;
import cn.android_mobile.core.enums.CacheType;
import cn.android_mobile.core.net.IBasicAsyncTask;
import cn.android_mobile.core.net.http.ServiceResponse;
import cn.android_mobile.toolkit.Escape;
import cn.android_mobile.toolkit.Lg;

import com.torredor.kindergardenteacher.R;
import com.torredor.kindergardenteacher.network.module.LoginModule;
import com.torredor.kindergardenteacher.network.service.request.GetbabyattendanceRequest;
import com.torredor.kindergardenteacher.network.service.response.GetbabyattendanceResponse;
import com.torredor.kindergardenteacher.network.service.response.GetdylistResponse;
import com.torredor.kindergardenteacher.network.service.service.GetbabyattendanceService;
import com.torredor.kindergardenteacher.ui.KTBaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class SignInRecordsDetailActivity extends KTBaseActivity implements View.OnClickListener {

    /**
     * Extra keys written by createIntent and read back by readIntent.
     */
    public static final String ITEM_DATA_KEY = "item_data_key";
    public static final String ITEM_CLASS_KEY = "item_class_key";

    private GetdylistResponse.GetdylistItem getdylistItem;
    private String classKey;

    private View contentView;
    private ImageView prevMonthIcon;
    private ImageView nextMonthIcon;
    private GridView chooseDateView;

    private ChooseDateAdapter adapter;

    private TextView titleChooseDateText;
    private TextView signintext;
    private TextView signouttext;


    /**
     * month is 1-based (1 to 12), while Calendar.MONTH is 0-based, so the code subtracts or adds 1
     * wherever the two meet.
     */
    private int year;
    private int month;

    /**
     * This Calendar is shared and changed in place by initData, getDateList and onClick, so each
     * of them sets the year and month again before relying on it.
     */
    final Calendar cal = Calendar.getInstance();
    SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月");
    /**
     * Produces the day key that wheaterhasRecord compares by exact string equality with each row's
     * dates field.
     */
    SimpleDateFormat dayKeyFormat = new SimpleDateFormat("yyyy-MM-dd");


    /**
     * Index of the last tapped cell in chooseDateList. It starts at 0, and the adapter highlights
     * it only when that cell has a record.
     */
    protected int selectPosi;
    protected Calendar day;
    protected ArrayList<chooseDateItem> chooseDateList;
    protected ArrayList<GetbabyattendanceResponse.Rows> signInList;

    private LinearLayout sign_records_lay;

    /**
     * readIntent casts the data extra back to GetdylistItem, so callers must pass that type or the
     * cast fails.
     */
    public static Intent createIntent(Context c, ServiceResponse item, String classKey) {
        Intent intent = new Intent(c, SignInRecordsDetailActivity.class);
        intent.putExtra(ITEM_DATA_KEY, item);
        intent.putExtra(ITEM_CLASS_KEY, classKey);
        return intent;
    }

    private void readIntent(Intent intent) {
        this.getdylistItem = (GetdylistResponse.GetdylistItem) intent.getSerializableExtra(ITEM_DATA_KEY);
        this.classKey = intent.getStringExtra(ITEM_CLASS_KEY);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The intent is read first so getdylistItem is already set when customTitlebar reads
        // babyname below.
        readIntent(getIntent());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_date_activity);
        customTitlebar();

    }

    @Override
    protected void initComp() {

        sign_records_lay = (LinearLayout) findViewById(R.id.sign_records_lay);
        // The times panel stays hidden until a day that has a record is tapped.
        sign_records_lay.setVisibility(View.INVISIBLE);
        contentView = findViewById(R.id.content_view);
        prevMonthIcon = (ImageView) findViewById(R.id.up_down);
        prevMonthIcon.setOnClickListener(this);
        nextMonthIcon = (ImageView) findViewById(R.id.up_down2);
        nextMonthIcon.setOnClickListener(this);

        chooseDateView = (GridView) findViewById(R.id.choose_date_view);

        titleChooseDateText = (TextView) findViewById(R.id.calendar_mouth_text);
        signintext = (TextView) findViewById(R.id.signintext);
        signouttext = (TextView) findViewById(R.id.signouttext);

        super.initComp();
    }

    @Override
    protected void initData() {

        // Both extras are optional. The month default adds 1 to Calendar.MONTH, so a supplied
        // month is expected to be 1-based as well.
        year = getIntent().getIntExtra("year", cal.get(Calendar.YEAR));
        month = getIntent().getIntExtra("month", cal.get(Calendar.MONTH) + 1);
        // The day is forced to 1 because cal still holds today. On the 31st, for example, setting
        // a 30-day month would roll into the following month.
        cal.set(year, month - 1, 1);

        titleChooseDateText.setText(format.format(cal.getTime()));

        // The empty grid is attached before the fetch, and the callback later fills records into
        // these same cell objects.
        getDateList();
        updateListView();
        getBabySignInList();
        super.initData();
    }

    private void customTitlebar() {
        setTitle(getdylistItem.babyname);
    }

    @Override
    protected void initListener() {
        chooseDateView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // Stored before the redraw so getView highlights the newly tapped cell.
                selectPosi = pos;

                if (chooseDateList.get(selectPosi).hasrecordKey) {
                    sign_records_lay.setVisibility(View.VISIBLE);
                    signintext.setText("入园时间：" + chooseDateList.get(selectPosi).signInTime);
                    signouttext.setText("出园时间：" + chooseDateList.get(selectPosi).signOutTime);
                } else {
                    toast("今天没有签到记录");
                    sign_records_lay.setVisibility(View.INVISIBLE);
                }
                // Redraws every cell, so the old highlight is cleared and the new one is drawn.
                adapter.notifyDataSetInvalidated();
                adapter.notifyDataSetChanged();
            }

        });
        super.initListener();
    }

    /**
     * Requests attendance for the current year and month fields, using the logged-in school key
     * and this child's key. req.info carries Escape.escape applied to g.toJson(model).
     */
    void getBabySignInList() {

        GetbabyattendanceRequest req = new GetbabyattendanceRequest();
        GetbabyattendanceRequest.Model model = req.new Model();
        model.schoolkey = LoginModule.getInstanse().mLoginResponse.schoolkey;
        model.babykey = getdylistItem.babykey;
        model.year = year;
        model.month = month;

        req.info = Escape.escape(g.toJson(model));

        showProgress();
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object result) {
                cancelProgress();
                // On a null result only the progress indicator is closed, and the cells keep their
                // earlier marks. A null rows list becomes empty, so every cell is marked as having
                // no record.
                if (result != null) {
                    GetbabyattendanceResponse objectResponse = (GetbabyattendanceResponse) result;
                    signInList = objectResponse.rows;

                    if (signInList == null) {
                        signInList = new ArrayList<GetbabyattendanceResponse.Rows>();
                    }
                    processSignData();
                    updateListView();
                }
            }
        }, req, new GetbabyattendanceService(), CacheType.DEFAULT_NET);
    }

    /**
     * Covers every cell, padding days included, and overwrites all three fields, so marks from a
     * previous response never survive. signInList must already be non-null.
     */
    protected void processSignData() {
        for (int i = 0; i < chooseDateList.size(); i++) {
            GetbabyattendanceResponse.Rows rows = wheaterhasRecord(chooseDateList.get(i).itemDate);
            if (rows == null) {
                chooseDateList.get(i).hasrecordKey = false;
                chooseDateList.get(i).signInTime = "";
                chooseDateList.get(i).signOutTime = "";
            } else {
                chooseDateList.get(i).hasrecordKey = true;
                chooseDateList.get(i).signInTime = rows.intime;
                chooseDateList.get(i).signOutTime = rows.outtime;
            }
        }
    }

    /**
     * The list is cleared rather than replaced, because the adapter keeps a reference to this
     * exact list.
     */
    protected void getDateList() {
        if (chooseDateList == null)
            chooseDateList = new ArrayList<chooseDateItem>();
        else
            chooseDateList.clear();

        // Callers leave the day at 1, so setting the year and month here cannot roll over into
        // another month.
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1);

        //fill this month's days
        int lastDate = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Adds one cell per day, from 1 to the month's real length (28 to 31).
        for (int i = 1; i <= lastDate; i++) {
            cal.set(Calendar.DAY_OF_MONTH, i);
            chooseDateItem dateItem = new chooseDateItem();
            dateItem.isInMonth = true;
            dateItem.itemValue = String.valueOf(i);
            dateItem.itemDate = dayKeyFormat.format(cal.getTime());
            dateItem.hasrecordKey = false;
            dateItem.signInTime = "";
            dateItem.signOutTime = "";
            chooseDateList.add(dateItem);
        }

        // pad the last week with days of the next month
        cal.set(Calendar.DAY_OF_MONTH, lastDate);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), and 7 minus lastDay cells are
        // appended. For a Wednesday (4), Thursday to Saturday of the next month are added. For a
        // Saturday (7), none are added. cal.add handles the crossing into the next month and year.
        int lastDay = cal.get(Calendar.DAY_OF_WEEK);
        for (int i = lastDay; i < 7; i++) {
            cal.add(Calendar.DAY_OF_MONTH, 1);
            chooseDateItem dateItem = new chooseDateItem();
            dateItem.isInMonth = false;
            dateItem.hasrecordKey = false;
            dateItem.itemDate = dayKeyFormat.format(cal.getTime());
            dateItem.itemValue = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
            dateItem.signInTime = "";
            dateItem.signOutTime = "";
            chooseDateList.add(dateItem);
        }
        // pad the first week with days of the previous month
        cal.set(Calendar.YEAR, year);
        // The padding loop moved cal into the next month, so it is reset to the 1st of the shown
        // month.
        cal.set(Calendar.MONTH, month - 1);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        // weekForFrist minus 1 earlier days are added. For a Wednesday (4), three cells are added.
        // Each step goes back one day and inserts at index 0, so the cells end up in ascending
        // order. The grid then starts on a Sunday, and its size is always a multiple of 7.
        int weekForFrist = cal.get(Calendar.DAY_OF_WEEK);
        for (int i = 1; i < weekForFrist; i++) {
            cal.add(Calendar.DAY_OF_MONTH, -1);
            chooseDateItem dateItem = new chooseDateItem();
            dateItem.isInMonth = false;
            dateItem.hasrecordKey = false;
            dateItem.itemDate = dayKeyFormat.format(cal.getTime());
            dateItem.itemValue = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
            dateItem.signInTime = "";
            dateItem.signOutTime = "";
            chooseDateList.add(0, dateItem);
        }
    }

    /**
     * Returns the first row for that day that has at least one non-empty time. Rows where both
     * times are empty are skipped, so such a day counts as having no record.
     */
    private GetbabyattendanceResponse.Rows wheaterhasRecord(String day) {
        Lg.print("day=" + day);
        for (int i = 0; i < signInList.size(); i++) {
            if (signInList.get(i).dates.equals(day)) {
                if (!TextUtils.isEmpty(signInList.get(i).intime) || !TextUtils.isEmpty(signInList.get(i).outtime)) {
                    return signInList.get(i);
                }
            }
        }
        return null;
    }

    /**
     * The first call creates the adapter. Later calls only notify it, which works because
     * getDateList keeps the same list object.
     */
    protected void updateListView() {
        if (adapter == null) {
            adapter = new ChooseDateAdapter(chooseDateList, this);
            chooseDateView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }


    public class ChooseDateAdapter extends BaseAdapter {

        ArrayList<chooseDateItem> mResourceList = new ArrayList<chooseDateItem>();

        BasicActivity mContext;

        public ChooseDateAdapter(ArrayList<chooseDateItem> mResourceList, BasicActivity context) {
            this.mContext = context;
            // The list passed in replaces the empty list from the field initializer, so the
            // adapter shows the activity's chooseDateList directly.
            this.mResourceList = mResourceList;
        }

        @Override
        public int getCount() {
            return mResourceList.size();
        }

        @Override
        public Object getItem(int position) {
            return mResourceList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {

            viewHoder hoder;
            // A new cell is inflated only when no recycled view is available. Otherwise its holder
            // is read back from the tag.
            if (convertView == null) {
                convertView = mContext.inflater
                        .inflate(R.layout.activity_choose_date_activity_listitem, null);
                hoder = new viewHoder();
                hoder.signin = (ImageView) convertView.findViewById(R.id.item_signin);
                hoder.signout = (ImageView) convertView.findViewById(R.id.item_signout);
                hoder.layout = (RelativeLayout) convertView.findViewById(R.id.item_lay);
                hoder.name = (TextView) convertView.findViewById(R.id.item_name);
                convertView.setTag(hoder);

            } else {
                hoder = (viewHoder) convertView.getTag();
            }

            // Makes each cell a square one seventh of SCREEN_WIDTH wide, matching the seven
            // weekday columns.
            hoder.layout.setLayoutParams(new AbsListView.LayoutParams((int) SCREEN_WIDTH / 7,
                    (int) SCREEN_WIDTH / 7));

            chooseDateItem item = mResourceList.get(pos);

            // Padding days from the neighbouring months are drawn in light gray.
            if (item.isInMonth) {
                hoder.name.setTextColor(mContext.getResources().getColor(R.color.black));
            } else {
                hoder.name.setTextColor(mContext.getResources().getColor(R.color.light_gray));
            }
            hoder.name.setText(item.itemValue);


            // Background precedence is: the selected cell with a record, then any cell with a
            // record, then the default. A selected day without a record uses the default
            // background.
            if (selectPosi == pos && item.hasrecordKey) {
                hoder.layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.sign_records_listitem_select_background));
            } else if (item.hasrecordKey) {
                hoder.layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.sign_records_listitem_isrecord_background));
            } else {
                hoder.layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.sign_records_listitem_default_background));
            }

            // Each icon needs both the record flag and its own time. A day with only an entry time
            // shows only the sign-in icon.
            if (item.hasrecordKey && !TextUtils.isEmpty(item.signInTime)) {
                hoder.signin.setVisibility(View.VISIBLE);
            } else {
                hoder.signin.setVisibility(View.INVISIBLE);
            }
            if (item.hasrecordKey && !TextUtils.isEmpty(item.signOutTime)) {
                hoder.signout.setVisibility(View.VISIBLE);
            } else {
                hoder.signout.setVisibility(View.INVISIBLE);
            }

            return convertView;
        }

        public class viewHoder {
            private ImageView signin;
            private ImageView signout;
            private RelativeLayout layout;
            private TextView name;
        }

    }

    /**
     * One grid cell. itemValue is the day number shown, itemDate is the day key, and both times
     * are empty strings when there is no record.
     */
    public class chooseDateItem {
        public boolean isInMonth;
        public boolean hasrecordKey;
        public String itemValue;
        public String itemDate;
        public String signInTime;
        public String signOutTime;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.up_down:
                // clear() resets every field, so the day becomes 1. add then crosses year
                // boundaries: month 1 goes to month 12 of the previous year.
                cal.clear();
                cal.set(Calendar.YEAR, year);
                cal.set(Calendar.MONTH, month - 1);
                cal.add(Calendar.MONTH, -1);
                year = cal.get(Calendar.YEAR);
                month = cal.get(Calendar.MONTH) + 1;
                titleChooseDateText.setText(format.format(cal.getTime()));
                // Hidden because the shown times belonged to a day of the month being left.
                sign_records_lay.setVisibility(View.INVISIBLE);

                getDateList();
                updateListView();
                getBabySignInList();
                break;
            case R.id.up_down2:

                cal.clear();
                cal.set(Calendar.YEAR, year);
                cal.set(Calendar.MONTH, month - 1);
                // Month 12 rolls to month 1 of the next year. year and month are then read back
                // from cal.
                cal.add(Calendar.MONTH, 1);
                year = cal.get(Calendar.YEAR);
                month = cal.get(Calendar.MONTH) + 1;
                titleChooseDateText.setText(format.format(cal.getTime()));
                sign_records_lay.setVisibility(View.INVISIBLE);
                getDateList();
                updateListView();
                getBabySignInList();

                break;
            default:
                break;
        }
    }

}
