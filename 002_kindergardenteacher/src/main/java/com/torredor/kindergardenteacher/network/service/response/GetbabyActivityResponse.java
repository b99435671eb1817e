/*
 * Models an activity-list reply as a list of summaries that starts empty. Each summary has a
 * title, text, times, reserved headcount, comment count and the activity key hdkey.
 */
package com.torredor.kindergardenteacher.network.service.response;

import cn.android_mobile.core.net.http.ServiceResponse;

import java.util.ArrayList;

public class GetbabyActivityResponse extends ServiceResponse{
	/** 查看活动列表list集合  */
	public ArrayList<GetbabyActivityItem> list = new ArrayList<GetbabyActivityItem>();
	/**
	 * This is a non-static inner class. Fields that look numeric, such as plno and ylpersonno, are
	 * strings and must be parsed first.
	 */
	public class GetbabyActivityItem extends ServiceResponse{
		
		/** 添加人   */
		public String teachername = "";
		
		/** 活动内容  */
		public String hdtext = "";
		
		/** 活动发布时间  */
		public String fbdate = "";
		
		/** 活动主题  */
		public String hdtitle="";
		
		/** 预留人数  */
		public String ylpersonno = "";
		
		/** 评论数 */
		public String plno = "";
		
		/** 活动标识  */
		public String hdkey = "";
		
		/** 活动开始时间  */
		public String starttime = "";
		
		/** 活动结束时间 */
		public String endtime = "";
		
		/** 学校标识  */
		public String schoolkey = "";
		
		/** 添加人头像  */
		public String personimg = "";
		
	}

}
