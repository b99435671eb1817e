/*
 * Models a reply that carries a list of guide-page entries. The list starts empty, so a reply with
 * no entries still gives a non-null list to iterate.
 */
package com.torredor.kindergardenteacher.network.service.response;

import cn.android_mobile.core.net.http.ServiceResponse;

import java.util.ArrayList;

public class GetAppWelcomeResponse extends ServiceResponse{
	/** 向导图集合   */
	public ArrayList<GetAppWelcomeItem> list = new ArrayList<GetAppWelcomeItem>();
	/**
	 * This is a non-static inner class, so each entry can only be created through an enclosing
	 * GetAppWelcomeResponse instance.
	 */
	public class GetAppWelcomeItem extends ServiceResponse{
		/** 引导页序号  */
		public String xh = "";
		
		/** 引导页序键  */
		public String wpagekey = "";
		
		/** 引导页状态  */
		public String state = "";
		
		/** 学校标识  */
		public String schoolkey = "";
		
		/** 日期  */
		public String scdate = "";
		
		/** 图片路径  */
		public String path = "";
		
		/** 分页参数  */
		public String pageSize = "";
		
		/** 分页参数   */
		public String pageNo = "";
	}
}
