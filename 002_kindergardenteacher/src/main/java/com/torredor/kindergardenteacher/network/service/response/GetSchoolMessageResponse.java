/*
 * Models a school-message list reply. Each entry holds the publisher's name and avatar, a title,
 * body, publish date, comment count and the message key ywtzkey.
 */
package com.torredor.kindergardenteacher.network.service.response;

import cn.android_mobile.core.net.http.ServiceResponse;

import java.util.ArrayList;

public class GetSchoolMessageResponse extends ServiceResponse{
	/** 消息通知列表   */
	public ArrayList<GetSchoolMessageItem> list = new ArrayList<GetSchoolMessageItem>();
	/**
	 * plcount is text, so it must be parsed before any arithmetic. Parsing the default "" throws a
	 * NumberFormatException.
	 */
	public class GetSchoolMessageItem extends ServiceResponse{
		/** 消息通知发布人头像  */
		public String fbpersonimage = "";
		
		/** 消息通知正文 */
		public String ywtztext = "";
		
		/** 评论数 */
		public String plcount = "";
		
		/** 发布时间   */
		public String fbdate = "";		
		
		/** 学校标识  */
		public String schoolkey = "";
		
		/** 消息通知发布人  */
		public String fbpersonname = "";
		
		/** 消息通知标识   */
		public String ywtzkey = "";
		
		/** 消息通知标题   */
		public String ywtztitle = "";
	}
}
