/*
 * Models a reply that lists comments on a school message. Each entry carries the message key under
 * ywtzkey, the same field name that GetSchoolMessageResponse entries use.
 */
package com.torredor.kindergardenteacher.network.service.response;

import cn.android_mobile.core.net.http.ServiceResponse;

import java.util.ArrayList;

public class GetSchoolMessagePLResponse extends ServiceResponse{
	/** 评论集合列表  */
	public ArrayList<GetSchoolMessagePLItem> list = new ArrayList<GetSchoolMessagePLItem>();
	/**
	 * This is a non-static inner class, so creating an entry needs an enclosing
	 * GetSchoolMessagePLResponse.
	 */
	public class GetSchoolMessagePLItem extends ServiceResponse{
		/** 评论标识  */
		public String ywtzplkey = "";
		
		/** 评论人  */
		public String personname = "";
		
		/** 学校标识  */
		public String schoolkey = "";
		
		/** 评论人图像  */
		public String personimage = "";
		
		/** 评论正文  */
		public String ywtzpltext = "";
		
		/** 评论时间  */
		public String pltime = "";
		
		/** 消息通知标识  */
		public String ywtzkey  = "";
	}
}
