/*
 * Models a course-schedule reply. Each entry ties a course name and key to a date, a time point, a
 * start time, a week, and a place id and name.
 */
package com.torredor.kindergardenteacher.network.service.response;

import cn.android_mobile.core.net.http.ServiceResponse;

import java.util.ArrayList;

public class GetcourseapResponse extends ServiceResponse{
	/** 当前时间课程  */
	public ArrayList<GetcourseapItem> list = new ArrayList<GetcourseapItem>();
	/**
	 * This is a static nested class, so entries can be created without a GetcourseapResponse.
	 * courselistid and coursekey are distinct fields, so read or set the one the caller needs.
	 */
	public static class GetcourseapItem extends ServiceResponse{
		/** 课程标识  */
		public String courselistid = "";
		
		/** 课程名称 */
		public String coursename = "";
		
		/** 课程标识  */
		public String coursekey = "";
	
		/** 学校标识  */
		public String schoolkey = "";
		
		/** 上课具体时间日期   */
		public String oncoursedate = "";
		
		/**  上课时间点 */
		public String oncouresetime = "";
		
		/** 始课时间  */
		public String sktime = "";
		
		/** 第几周  */
		public String weeke = "";
		
		/** 上课地点标识  */
		public String placeid = "";
		
		/** 上课地点名称  */
		public String placename = "";
	}
}
