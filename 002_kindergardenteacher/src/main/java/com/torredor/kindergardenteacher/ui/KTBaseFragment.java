/*
 * Abstract base for the app's fragments, with date helpers that parse "yyyy-MM-dd" and map dates
 * to Chinese weekday labels. It repeats the activity's redirect for kicked-out users and its skin
 * check, using the activity's cache key. It also maps a 1–100 score to a colour ramp, and its
 * create and init hooks are empty.
 */
package com.torredor.kindergardenteacher.ui;

import android.app.Activity;
import android.graphics.Color;
import android.widget.Toast;

import cn.android_mobile.core.BasicApplication;
import cn.android_mobile.core.base.BaseFragment;
import cn.android_mobile.toolkit.CacheUtil;
import cn.android_mobile.toolkit.Lg;

import com.torredor.kindergardenteacher.ui.account.LoginActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public abstract class KTBaseFragment extends BaseFragment {
	
	/**
	 * Index 0 is Sunday, matching Calendar.DAY_OF_WEEK, which runs from 1 for Sunday to 7 for
	 * Saturday.
	 */
	public String[] WEEK = new String[]{"周日","周一","周二","周三","周四","周五","周六"};
	
	public final static int WEEKDAYS = 7;
	
	/**
	 * One formatter per fragment, shared by every call; SimpleDateFormat is not thread-safe and is
	 * lenient by default.
	 */
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	
	public Date formatStringToDate(String date) throws ParseException{
		
		return sdf.parse(date);
	}
	
	/**
	 * Subtracts one from DAY_OF_WEEK to index WEEK, so a Monday gives 2 and returns WEEK[1], "周一".
	 */
	public String DateToWeek(Date datetime){  
        Calendar cal = Calendar.getInstance(); // 获得一个日历  
        cal.setTime(datetime);                                          
        int weekIndex = cal.get(Calendar.DAY_OF_WEEK);  
        if(weekIndex >= 1 && weekIndex <= WEEKDAYS){
        	return WEEK[weekIndex-1];  
        }
        return null;
    }  
	
	@Override
	protected int create() {
		return 0;
	}



	@Override
	protected void initComp() {

	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void initData() {

	}
	
	/**
	 * Same redirect as KTBaseActivity.validationUser, but the Toast uses the host activity as
	 * context.
	 */
	public boolean validationUser(String typeCode) {
		if(typeCode != null){
			if(typeCode.equals("010") || "10002".equals(typeCode)){   //判断状态码为010或服务器定义状态码，跳转登录
				Toast.makeText(this.activity, "您的账号已在别处登录", Toast.LENGTH_SHORT).show();
				while (BasicApplication.activityStack.size() > 0) {
					Activity oldActivity = BasicApplication.activityStack.pop();
					oldActivity.finish();
				}
				pushActivity(LoginActivity.class, true);
				return false;
			}
		}
		return true;
	}
	
	@Override  
	public void onDestroy() {  
		Lg.println(this, true);
	    super.onDestroy();  
	} 
	
	/**
	 * 判斷皮肤
	 */
	public boolean isSystemSkin() {
		return !CacheUtil.getBoolean(KTBaseActivity.SKIN_ISCUSTOM);
	}
	
	 /**
	  * Maps 1–100 in bands of five to a colour running from red through yellow and green to blue;
	  * 0, negatives and values above 100 give white. For 73 the band is 71–75, so cc gives 93, 147
	  * and 97. Bands 26–35 and 41–50 each repeat one colour.
	  */
	 public  int getColorFromArea(int area) {
			int iColor = 0;
			if (area>=1 && area<=5) {
				iColor =Color.rgb(cc(0.7412), cc(0.1843), cc(0.1922));
			} else if (area>=6 && area<=10) {
				iColor =Color.rgb(cc(0.7216), cc(0.2745), cc(0.1922));
			} else if (area>=11 &&area<= 15) {
				iColor =Color.rgb(cc(0.6745), cc(0.3608), cc(0.2078));
			} else if (area>=16 && area<=20) {
				iColor = Color.rgb(cc(0.6588), cc(0.4431), cc(0.2235));
			} else if (area>=21 && area<=25) {
				iColor =Color.rgb(cc(0.7137), cc(0.549), cc(0.2157));
			} else if (area>=26 && area<=30) {
				iColor = Color.rgb(cc(0.8078), cc(0.6431), cc(0.149));
			} else if (area>=31 && area<=35) {
				iColor = Color.rgb(cc(0.8078), cc(0.6431), cc(0.149));
			} else if (area>=36 &&area<= 40) {
				iColor =Color.rgb(cc(0.6706), cc(0.6078), cc(0.2471));
			} else if (area>=41 && area<=45) {
				iColor = Color.rgb(cc(0.549), cc(0.5647), cc(0.2863));
			} else if (area>=46 && area<=50) {
				iColor = Color.rgb(cc(0.549), cc(0.5647), cc(0.2863));
			} else if (area>=51 && area<=55) {
				iColor = Color.rgb(cc(0.5137), cc(0.5686), cc(0.2627));
			} else if (area>=56 && area<=60) {
				iColor = Color.rgb(cc(0.5608), cc(0.6196), cc(0.1804));
			} else if (area>=61 && area<=65) {
				iColor = Color.rgb(cc(0.5176), cc(0.5725), cc(0.2706));
			} else if (area>=66 && area<=70) {
				iColor = Color.rgb(cc(0.4549), cc(0.5569), cc(0.3373));
			} else if (area>=71 && area<=75) {
				iColor = Color.rgb(cc(0.3686), cc(0.5765), cc(0.3804));
			} else if (area>=76 && area<=80) {
				iColor = Color.rgb(cc(0.2745), cc(0.6196), cc(0.4118));
			} else if (area>=81 && area<=85) {
				iColor = Color.rgb(cc(0.2627), cc(0.5569), cc(0.451));
			} else if (area>=86 && area<=90) {
				iColor = Color.rgb(cc(0.2471), cc(0.4863), cc(0.498));
			} else if (area>=91 && area<=95) {
				iColor = Color.rgb(cc(0.2314), cc(0.4118), cc(0.5529));
			} else if (area>=96 && area<=100) {
				iColor = Color.rgb(cc(0.2118), cc(0.3294), cc(0.6196));
			}else{
				iColor = Color.WHITE;
			}
			return iColor;
		}

		// 0~1 的颜色分量转换为 0~255
		private int cc(double num){
			// Truncates rather than rounds: 0.7412 × 255 = 189.006 gives 189.
			return (int)(255*num);
		}
}
