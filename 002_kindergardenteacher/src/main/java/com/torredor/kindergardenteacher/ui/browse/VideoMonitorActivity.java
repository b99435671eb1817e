/*
 * Shows the school's video feeds in a grid and plays a feed only inside one of its viewing
 * windows. initData fills the slot labels first, then requests the feed list for this school and
 * teacher. The first reply creates the grid adapter over voidlist. On a tap, canPlayVideoNow
 * checks the feed's windows against the current weekday and time. If one matches, playVideo starts
 * the player. Otherwise a dialog lists all six weekday, Saturday and Sunday morning and afternoon
 * windows.
 */
package com.torredor.kindergardenteacher.ui.browse;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.android_mobile.core.enums.CacheType;
import cn.android_mobile.core.net.IBasicAsyncTask;
import cn.android_mobile.toolkit.Escape;
import cn.android_mobile.toolkit.Lg;

import com.solnerix.connection.DeclareBean;
import com.torredor.kindergardenteacher.R;
import com.torredor.kindergardenteacher.application.KTApplication;
import com.torredor.kindergardenteacher.network.module.LoginModule;
import com.torredor.kindergardenteacher.network.service.request.GetVoidlistRequest;
import com.torredor.kindergardenteacher.network.service.response.GetVoidlistResponse;
import com.torredor.kindergardenteacher.network.service.service.GetVoidlistService;
import com.torredor.kindergardenteacher.ui.KTBaseActivity;
import com.torredor.kindergardenteacher.util.MediaPlayerDemo_Video;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class VideoMonitorActivity extends KTBaseActivity {
	private GridView list;
	protected VideoMonitorGridViewAdapter adapter;
	protected ArrayList<GetVoidlistResponse.GetVoidlistItem> voidlist;
	Calendar calendar = Calendar.getInstance();
	SimpleDateFormat format = new SimpleDateFormat("HH:MM");
	/**
	 * The key is playdate followed by playampm: "5" regular weekday, "6" Saturday, "7" Sunday,
	 * then "1" morning or "2" afternoon. For example, "62" is Saturday afternoon.
	 */
	private HashMap<String, String> slotLabels;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_monitor);
		setTitle("视频监控");
	}

	@Override
	protected void initComp() {
		list = (GridView)findViewById(R.id.video_monitor_gridview);
		super.initComp();
	}
	
	@Override
	protected void initData() {
		// Must run before any dialog text is built, because getStringFromData looks up these
		// labels.
		initSlotLabels();
		getVideoListData();
		super.initData();
	}
	
	private void initSlotLabels() {
		slotLabels = new HashMap<String, String>();
		slotLabels.put("51", "常规日上午：");
		slotLabels.put("52", "常规日下午：");
		slotLabels.put("61", "星期六上午：");
		slotLabels.put("62", "星期六下午：");
		slotLabels.put("71", "星期日上午：");
		slotLabels.put("72", "星期日下午：");
	}
	
	private void getVideoListData() {
		GetVoidlistRequest request = new GetVoidlistRequest();
		GetVoidlistRequest.Model model = request.new Model();
		model.schoolkey = LoginModule.getInstanse().mLoginResponse.schoolkey;
		model.teacherkey = LoginModule.getInstanse().mLoginResponse.teacherkey;
		
		request.info = Escape.escape(g.toJson(model));
		showProgress();
		async(new IBasicAsyncTask() {

			@Override
			public void callback(Object result) {
				cancelProgress();
				if (result != null) {
					GetVoidlistResponse response = (GetVoidlistResponse) result;
					voidlist = response.list;
					updateMainList();
				}
			}
		}, request, new GetVoidlistService(), CacheType.DEFAULT_NET);
	}
	
	protected void updateMainList() {
		// The adapter is created from the first reply's list; later calls only ask the existing
		// adapter to redraw.
		if (adapter == null) {
			adapter = new VideoMonitorGridViewAdapter(voidlist, this);
			list.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected void initListener() {
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes voidlist directly, because the adapter shows that same list in
				// the same order.
				if(canPlayVideoNow(position)){
					playVideo(position);
				}
				else{
					showDialog(getPlayips(position));
				}
			}
		});
		super.initListener();
	}
	
	protected boolean canPlayVideoNow(int position) {
		GetVoidlistResponse.GetVoidlistItem videoItem = voidlist.get(position);
		ArrayList<GetVoidlistResponse.Playlist> playlist = videoItem.playlist;
		boolean canPlay = false;
		// Only windows with a playdate of 5, 6 or 7 and both times filled are tested. The loop
		// stops at the first one that covers now; an empty playlist gives false.
		for (GetVoidlistResponse.Playlist playWindow : playlist) {
			if ("5".equals(playWindow.playdate) && 
					!TextUtils.isEmpty(playWindow.starttime) && 
					!TextUtils.isEmpty(playWindow.endtime)) {
				// The value 6 is the marker judgeTheTime uses for "any day Monday to Friday", not
				// a Calendar constant for Saturday or Sunday.
				canPlay = judgeTheTime(playWindow, 6);
				Lg.print("5canPlay="+canPlay);
				if(canPlay){
					break;
				}
			}
			else if ("6".equals(playWindow.playdate) && 
					!TextUtils.isEmpty(playWindow.starttime) && 
					!TextUtils.isEmpty(playWindow.endtime)) {
				canPlay = judgeTheTime(playWindow, Calendar.SATURDAY);
				Lg.print("7canPlay="+canPlay);
				if(canPlay){
					break;
				}
			}
			else if ("7".equals(playWindow.playdate) && 
					!TextUtils.isEmpty(playWindow.starttime) && 
					!TextUtils.isEmpty(playWindow.endtime)) {
				canPlay = judgeTheTime(playWindow, Calendar.SUNDAY);
				Lg.print("1canPlay="+canPlay);
				if(canPlay){
					break;
				}
			}
		}
		return canPlay;
	}

	/**
	 * Only on the window's day (day 6, 常规日, stands for Monday to Friday): builds today's start and
	 * end times from "H:mm" strings and returns true only when now lies strictly between them.
	 */
	private boolean judgeTheTime(GetVoidlistResponse.Playlist playlist, int day) {
		Calendar calendar = Calendar.getInstance();
		int currentDay = calendar.get(Calendar.DAY_OF_WEEK);
		// With day 6, Saturday and Sunday are rejected and any other day passes. Otherwise the
		// weekday must equal day exactly.
		if (day == 6 ? currentDay == Calendar.SATURDAY || currentDay == Calendar.SUNDAY : currentDay != day)
			return false;
		// Both clones start at now and are shifted by differences, so they keep now's seconds and
		// milliseconds.
		Calendar begin = (Calendar) calendar.clone();
		Calendar end = (Calendar) calendar.clone();
		try {
			String[] begins = playlist.starttime.split(":");
			int hour = calendar.get(Calendar.HOUR_OF_DAY);
			// Worked example: now is 10:37, starttime "9:30". Adding 9-10 hours gives 9:37, then
			// adding 30-37 minutes gives 9:30. An endtime of "11:00" likewise gives 11:00, and
			// 10:37 lies between them.
			begin.add(Calendar.HOUR_OF_DAY, 
					Integer.valueOf(begins[0].trim()) - hour);
			int minite = calendar.get(Calendar.MINUTE);
			begin.add(Calendar.MINUTE, 
					Integer.valueOf(begins[1].trim()) - minite);
			String[] ends = playlist.endtime.split(":");
			hour = calendar.get(Calendar.HOUR_OF_DAY);
			end.add(Calendar.HOUR_OF_DAY, 
					Integer.valueOf(ends[0].trim()) - hour);
			minite = calendar.get(Calendar.MINUTE);
			end.add(Calendar.MINUTE, 
					Integer.valueOf(ends[1].trim()) - minite);
		} catch (Exception e) {
			System.out.print(e.getMessage());
			return false;
		}
		// The check is strict and begin shares now's seconds, so during the exact start minute now
		// equals begin and the result is false.
		if (calendar.after(begin) && calendar.before(end)) {
			return true;
		}
		return false;
	}

	protected String getPlayips(int position) {
		String playTips = "播放时间如下\n";
		GetVoidlistResponse.GetVoidlistItem videoItem = voidlist.get(position);
		ArrayList<GetVoidlistResponse.Playlist> playlist = videoItem.playlist;
		// The six slots always print in the same order: weekday morning, weekday afternoon,
		// Saturday morning, Saturday afternoon, Sunday morning, Sunday afternoon. The header reads
		// "playing times as follows".
		for(int i=0;i<6;i++){
			switch (i) {
			case 0:
				playTips += getStringFromData(playlist,"5","1");
				break;
			case 1:
				playTips += getStringFromData(playlist,"5","2");
				break;
			case 2:
				playTips += getStringFromData(playlist,"6","1");
				break;
			case 3:
				playTips += getStringFromData(playlist,"6","2");
				break;
			case 4:
				playTips += getStringFromData(playlist,"7","1");
				break;
			case 5:
				playTips += getStringFromData(playlist,"7","2");
				break;
			default:
				break;
			}
		}
		return playTips;
	}
	
	private String getStringFromData(ArrayList<GetVoidlistResponse.Playlist> playlist,
			String dateindex,String amindex) {
		// Default line when no window matches, for example "星期六上午：--". The first matching window
		// replaces it, for example "星期六上午：8:00--10:00".
		String tips = slotLabels.get(dateindex+amindex)+ "--" + "\n";
		for(GetVoidlistResponse.Playlist sub:playlist){
			if (dateindex.equals(sub.playdate)
					&& amindex.equals(sub.playampm)) {
				tips = slotLabels.get(dateindex+amindex)+
						sub.starttime + "--" + sub.endtime + "\n";
				break;
			}
		}
		return tips;
	}

	private void playVideo(int position) { 
		try {  
			Intent intent = new Intent();   
	    	// The URL and name are handed over through the application's DeclareBean, not as
	    	// Intent extras, before MediaPlayerDemo_Video is started.
	    	DeclareBean declareBean = ((KTApplication) getApplicationContext()).getDeclareBean(); 
	    	declareBean.setPlayerURL(voidlist.get(position).voidpath);
	    	declareBean.setPlayName(voidlist.get(position).voidname);
			intent.setClass(getApplicationContext(), MediaPlayerDemo_Video.class);   
			startActivity(intent);   
             
		} catch (Exception e) {      
			// Any failure here is only printed, and no player screen opens.
			e.printStackTrace();  
			}   
	}    
}
