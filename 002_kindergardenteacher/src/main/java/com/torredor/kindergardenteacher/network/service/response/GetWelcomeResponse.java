/*
 * Has the same shape as GetAppWelcomeResponse: a list that starts empty, whose guide-page entries
 * hold an index, key, state, school key, date, image path and paging values.
 */
package com.torredor.kindergardenteacher.network.service.response;

import cn.android_mobile.core.net.http.ServiceResponse;

import java.util.ArrayList;

public class GetWelcomeResponse extends ServiceResponse{
	/** 列表值   */
	public ArrayList<GetWelcomeItem> list = new ArrayList<GetWelcomeItem>();
	/**
	 * This is a non-static inner class, so it needs an enclosing GetWelcomeResponse instance.
	 */
	public class GetWelcomeItem extends ServiceResponse{
		
		/** 引导页面序号    */
		public String xh = "";
		
		/** 引导页面序键 */
		public String wpagekey = "";
		
		/** 引导页面的状态  */
		public String state = "";
		
		/** 学校标识  */
		public String schoolkey = "";
		
		/** 日期  */
		public String scdate = "";
		
		/** 图片地址  */
		public String path = "";
		
		/** 分页参数 */
		public String pageSize = "";
		
		/** 分页参数  */
		public String pageNo = "";
	}
}
