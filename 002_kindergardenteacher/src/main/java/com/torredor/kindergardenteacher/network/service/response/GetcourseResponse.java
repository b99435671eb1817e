/*
 * Models a course-catalogue reply as a list that starts empty. Each entry holds a school key,
 * course type, name, key and paging values.
 */
package com.torredor.kindergardenteacher.network.service.response;

import cn.android_mobile.core.net.http.ServiceResponse;

import java.util.ArrayList;

public class GetcourseResponse extends ServiceResponse{
	/**内容列表*/
	public ArrayList<GetcourseItem> list = new ArrayList<GetcourseItem>();
	/**
	 * This is a non-static inner class, so it needs an enclosing GetcourseResponse.
	 */
	public class GetcourseItem extends ServiceResponse
	{
		/**学校标识*/
		public String schoolkey = "";
		
		/**分页参数 */
		public String pageSize = "";
		
		/** 课程类型  */
		public String coursetype = "";
		
		/** 课程名称 */
		public String coursename = "";
		
		/** 课程标识  */
		public String coursekey = "";
		
		/** 分页参数  */
		public String pageNo = "";
	}
}
