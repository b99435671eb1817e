/*
 * Shows one day's attendance for a school as three counts, a donut chart and two proportional
 * bars. initData labels today's date and requests its data, and each non-null response goes to
 * updateAllViews, which fills the counts, rebuilds the chart and sizes the bars. calendar holds
 * the chosen date. onDateSet, the callback of the dialog from showDatePicker, moves calendar to
 * the picked day, updates the label and requests again.
 */
package com.torredor.kindergardenteacher.ui.browse;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.android_mobile.core.enums.CacheType;
import cn.android_mobile.core.net.IBasicAsyncTask;
import cn.android_mobile.toolkit.Escape;
import cn.android_mobile.toolkit.Lg;

import com.torredor.kindergardenteacher.R;
import com.torredor.kindergardenteacher.network.module.LoginModule;
import com.torredor.kindergardenteacher.network.service.request.GetdymanagerRequest;
import com.torredor.kindergardenteacher.network.service.response.GetdymanagerResponse;
import com.torredor.kindergardenteacher.network.service.service.GetdymanagerService;
import com.torredor.kindergardenteacher.ui.KTBaseActivity;
import com.torredor.kindergardenteacher.ui.KTBaseFragment;
import com.torredor.kindergardenteacher.ui.browse.chart.PanelDountChart2;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class SMKaoQinFragment extends KTBaseFragment implements DatePickerDialog.OnDateSetListener {

    private TextView allNum, qiandaoNum, wqdNum;

    private TextView dateTxt;

     private TextView allNumUnit;
     private TextView qiandaoNumUnit;
     private TextView wqdNumUnit;


    /**
     * Both formats are shared by all instances. dateFormat gives the date sent in the request, and
     * dateFormatShow adds the weekday name for the on-screen label.
     */
    static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    static SimpleDateFormat dateFormatShow = new SimpleDateFormat("yyyy-MM-dd E");

    /**
     * Starts at the current moment, and onDateSet is its only writer.
     */
    private Calendar calendar = Calendar.getInstance();

    private String date;

    private LinearLayout chartlay;

    @Override
    protected int create() {
        return R.layout.fragment_kaoqin;
    }

    @Override
    protected void initComp() {
        allNum=(TextView) findViewById(R.id.all_baby_num);
        qiandaoNum=(TextView) findViewById(R.id.all_baby_qiandao_num);
        wqdNum=(TextView) findViewById(R.id.all_baby_qiantui_num);
        dateTxt=(TextView) findViewById(R.id.date);

        allNumUnit=(TextView) findViewById(R.id.all_baby_chart_unit);
        qiandaoNumUnit=(TextView) findViewById(R.id.all_baby_qiandao_chart_unit);
        wqdNumUnit=(TextView) findViewById(R.id.all_baby_qiantui_chart_unit);

        chartlay=(LinearLayout) findViewById(R.id.circle_layout);

        super.initComp();
    }

    @Override
    protected void initData() {

        dateTxt.setText(dateFormatShow.format(calendar.getTime()));
        //开始获取第一处默认的考勤数据
        getKaoqinData(dateFormat.format(calendar.getTime()));
        super.initData();
    }

    @Override
    protected void initListener() {

        dateTxt.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
            }
        });


        super.initListener();
    }

    /**
     * The dialog opens on calendar's date. Calendar months are zero-based, as the dialog expects,
     * so the values pass through unchanged.
     */
    protected void showDatePicker()
    {
        DatePickerDialog dialog = new DatePickerDialog(activity, this, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    private void getKaoqinData(String date)
    {

        // The request carries the school key and the date as dates, escaped as JSON in info.
        GetdymanagerRequest request = new GetdymanagerRequest();
        GetdymanagerRequest.Model model = request.new Model();
        model.schoolkey = LoginModule.getInstanse().mLoginResponse.schoolkey;
        model.dates = date;
        request.info = Escape.escape(((KTBaseActivity)activity).g.toJson(model));

        showProgress();

        async(new IBasicAsyncTask()
                {
                    @Override
                    public void callback(Object result)
                    {
                       cancelProgress();
                        // A null result leaves the previously shown counts and chart as they were.
                        if (result != null)
                        {
                            GetdymanagerResponse response = (GetdymanagerResponse) result;
                            updateAllViews(response);
                        }
                    }
                },
                request, new GetdymanagerService(), CacheType.DEFAULT_NET);
    }

    protected void updateAllViews(GetdymanagerResponse response)
    {
        allNum.setText(response.qycount);
        qiandaoNum.setText(response.qdcount);
        wqdNum.setText(response.qtcount);

        float[] pers=new float[3];
        // The donut's three slices share one circle, so each is taken of three times qycount; the
        // bars below scale a share back by 3 to get the part of qycount. If qycount is 0, every
        // share is 0/0, which gives NaN. Float.valueOf throws on a null or non-numeric count.
        float total=Float.valueOf(response.qycount)*3;
        // Example: qycount 30, qdcount 24, qtcount 6 gives a total of 90 and shares of 33.3, 26.7
        // and 6.7.
        pers[0]=Float.valueOf(response.qycount)*100/total;
        pers[1]=Float.valueOf(response.qdcount)*100/total;
        pers[2]=Float.valueOf(response.qtcount)*100/total;
        PanelDountChart2 chart2=new PanelDountChart2(activity,pers);
        chartlay.setVisibility(View.VISIBLE);
        // The old chart is removed before the new one is added, so repeated loads never stack
        // charts.
        chartlay.removeAllViews();
        // The chart is a square whose side is 40% of the inherited height value.
        chartlay.addView(chart2,(int)(height*0.4),(int)(height*0.4));

        // 更新进度条的值
        allNumUnit.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // getWidth reports the width from the last layout pass, not from the params just set.
        // Before any layout it is 0.
        int width=allNumUnit.getWidth();
        Lg.print("js-width="+width);

        // pers[1]*3/100 recovers qdcount/qycount. Example: width 300 with 24 of 30 gives 240. Any
        // result below 1 is replaced by a 10-pixel width.
        int qidaoW= (int) (pers[1]*3*width/100);
        if (qidaoW<1){
            qidaoW=10;
        }
        qiandaoNumUnit.setLayoutParams(new LinearLayout.LayoutParams(qidaoW,LinearLayout.LayoutParams.WRAP_CONTENT));

        // Same scaling for qtcount. Example: width 300 with 6 of 30 gives 60.
        int wqdW= (int) (pers[2]*3*width/100);
        if (wqdW<1){
            wqdW=10;
        }
        wqdNumUnit.setLayoutParams(new LinearLayout.LayoutParams(wqdW,LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // Updates only the date fields and keeps the time of day, so the formatted strings change
        // just by date.
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        dateTxt.setText(dateFormatShow.format(calendar.getTime()));
        getKaoqinData(dateFormat.format(calendar.getTime()));
    }
}
