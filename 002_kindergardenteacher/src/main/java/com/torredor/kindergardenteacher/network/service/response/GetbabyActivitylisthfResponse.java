/*
 * Models a reply that lists comments on an activity. Each entry links back to the activity through
 * hdkey and carries an isnext string.
 */
package com.torredor.kindergardenteacher.network.service.response;

import cn.android_mobile.core.net.http.ServiceResponse;

import java.util.ArrayList;

public class GetbabyActivitylisthfResponse extends ServiceResponse{
	/** 回复列表  */
	public ArrayList<GetbabyActivitylisthfItem> list = new ArrayList<GetbabyActivitylisthfItem>();
	/**
	 * This is a non-static inner class, so it can only be created through an enclosing
	 * GetbabyActivitylisthfResponse.
	 */
	public class GetbabyActivitylisthfItem extends ServiceResponse{
		/** 评论人头像  */
		public String personimg = "";
		
		/** 评论人姓名 */
		public String personname = "";
		
		/** 评论内容  */
		public String pltext = "";
		
		/** 评论标识符  */
		public String hdpjkey = "";
		
		/** 评论时间  */
		public String pltime = "";
		
		/** 活动标识符  */
		public String hdkey = "";
		
		/** 是否可以评论  */
		public String isnext = "";
	}
}
