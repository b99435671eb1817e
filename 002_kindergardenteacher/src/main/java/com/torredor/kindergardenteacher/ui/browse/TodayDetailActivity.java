/*
 * Shows the current day's attendance and payment summary as a bar chart and opens the lists of
 * children who have not signed in or out. onCreate titles the screen with the current date.
 * initComp looks up the views that initListener later wires, so it must run first. initData asks
 * GetnowlistService for the current date's figures. When a result comes back, updateViews turns
 * six count strings into PanelBar entries and adds one chart to chart_lay.
 */
package com.torredor.kindergardenteacher.ui.browse;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.android_mobile.core.enums.CacheType;
import cn.android_mobile.core.net.IBasicAsyncTask;
import cn.android_mobile.toolkit.Escape;

import com.torredor.kindergardenteacher.R;
import com.torredor.kindergardenteacher.network.module.LoginModule;
import com.torredor.kindergardenteacher.network.service.request.GetnowlistRequest;
import com.torredor.kindergardenteacher.network.service.response.GetnowlistResponse;
import com.torredor.kindergardenteacher.network.service.service.GetnowlistService;
import com.torredor.kindergardenteacher.ui.KTBaseActivity;
import com.torredor.kindergardenteacher.ui.browse.chart.PanelBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class TodayDetailActivity extends KTBaseActivity {
	/**
	 * Used only for the title, in slash form with a four-digit year, such as "yyyy/MM/dd" plus
	 * "详情" (details).
	 */
	static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
	/**
	 * Used for the request's dates field, in dash form, so the server gets the same day in a
	 * different layout from the title.
	 */
	static SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Taken once when the activity object is created, so the title and the request both use that
	 * moment even if the request runs after midnight.
	 */
	Calendar calendar = Calendar.getInstance(); 
	/**
	 * Chart entries in display order; updateViews only appends to this list.
	 */
	ArrayList<PanelBar.CharObj> dataSource = new ArrayList<PanelBar.CharObj>();
	ImageView unqiandao;
	ImageView unqiantui;
	LinearLayout chart_lay;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_today_detail);
		String title = dateFormat.format(calendar.getTime())+"详情";
		setTitle(title);
	}
    
	@Override
	protected void initComp() {
		// These lookups must happen before initListener, which calls setOnClickListener on
		// unqiandao and unqiantui.
		unqiandao = (ImageView) findViewById(R.id.view_weiqiandao);
		unqiantui = (ImageView) findViewById(R.id.view_weiqiantui);
		chart_lay = (LinearLayout) findViewById(R.id.chart_lay);
		super.initComp();
	}
	@Override
	protected void initListener() {
		unqiandao.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// TYPE_IN opens the not-signed-in list; the other button passes TYPE_OUT for the
				// not-signed-out list.
				pushActivity(UnQianDaoActivity.createIntent(TodayDetailActivity.this,UnQianDaoActivity.TYPE_IN));
			}
		});
		unqiantui.setOnClickListener(new View.OnClickListener() {
					
			@Override
			public void onClick(View v) {
				pushActivity(UnQianDaoActivity.createIntent(TodayDetailActivity.this,UnQianDaoActivity.TYPE_OUT));
			}
		});
		super.initListener();
	}
	
	@Override
	protected void initData() {
		getNowListDetail(dateFormat2.format(calendar.getTime()));
		super.initData();
	}
	private void getNowListDetail(String date) {
		GetnowlistRequest request = new GetnowlistRequest();
		GetnowlistRequest.Model model = request.new Model();
		// Reads schoolkey from the logged-in response held by LoginModule, so this screen needs a
		// completed login.
		model.schoolkey = LoginModule.getInstanse().mLoginResponse.schoolkey;
		model.dates = date;
		
		// The output of g.toJson(model) is passed through Escape.escape and becomes the request's
		// info field.
		request.info = Escape.escape(g.toJson(model));
		showProgress();
		async(new IBasicAsyncTask() {

			@Override
			public void callback(Object result) {
				// The progress indicator closes before the null check, so it also closes when the
				// call fails; a null result leaves the chart area empty.
				cancelProgress();
				if (result != null) {
					GetnowlistResponse response = (GetnowlistResponse) result;
					updateViews(response);
				}
				
			}
		}, request, new GetnowlistService(), CacheType.DEFAULT_NET);
	}
	
	/**
	 * Each count arrives as a string and is parsed with Integer.valueOf, so a null or non-numeric
	 * field throws NumberFormatException here. Every call appends six entries to dataSource and
	 * adds another PanelBar to chart_lay.
	 */
	void updateViews(GetnowlistResponse response){
		PanelBar.CharObj zcobj = new PanelBar.CharObj();
		zcobj.num = Integer.valueOf(response.qycount);
		// The six bars are, in order: all children in the school, actual sign-ins, actual
		// sign-outs, all parents, paid and unpaid. All six share one bar color and one grey text
		// color.
		zcobj.text = "全园宝贝总数";
		zcobj.barColor=getResources().getColor(R.color.activity_title_default_color);
		zcobj.textColor=Color.rgb(86, 86, 86);
		dataSource.add(zcobj);
		
		PanelBar.CharObj reqdcobj = new PanelBar.CharObj();
		reqdcobj.num = Integer.valueOf(response.qdcount);
		reqdcobj.text = "实际签到人数";
		reqdcobj.barColor=getResources().getColor(R.color.activity_title_default_color);
		reqdcobj.textColor=Color.rgb(86, 86, 86);
		dataSource.add(reqdcobj);
		
		PanelBar.CharObj retcobj = new PanelBar.CharObj();
		retcobj.num = Integer.valueOf(response.qtcount);
		retcobj.text = "实际签退人数";
		retcobj.barColor=getResources().getColor(R.color.activity_title_default_color);
		retcobj.textColor=Color.rgb(86, 86, 86);
		dataSource.add(retcobj);
		
		PanelBar.CharObj rejzcobj = new PanelBar.CharObj();
		rejzcobj.num = Integer.valueOf(response.qyjzcount);
		rejzcobj.text = "全园家长人数";
		rejzcobj.barColor=getResources().getColor(R.color.activity_title_default_color);
		rejzcobj.textColor=Color.rgb(86, 86, 86);
		dataSource.add(rejzcobj);
		
		
		PanelBar.CharObj reyffcountobj = new PanelBar.CharObj();
		reyffcountobj.num = Integer.valueOf(response.yffcount);
		reyffcountobj.text = "已付费的人数";
		reyffcountobj.barColor=getResources().getColor(R.color.activity_title_default_color);
		reyffcountobj.textColor=Color.rgb(86, 86, 86);
		dataSource.add(reyffcountobj);
		
		PanelBar.CharObj rewffcountobj = new PanelBar.CharObj();
		rewffcountobj.num = Integer.valueOf(response.wffcount);
		rewffcountobj.text = "未付费的人数";
		rewffcountobj.barColor=getResources().getColor(R.color.activity_title_default_color);
		rewffcountobj.textColor=Color.rgb(86, 86, 86);
		dataSource.add(rewffcountobj);
		// The chart is built only after all six entries are in dataSource, so the PanelBar gets
		// the complete list.
		PanelBar chart = new PanelBar(this, dataSource);
		chart_lay.addView(chart);
	}
}
