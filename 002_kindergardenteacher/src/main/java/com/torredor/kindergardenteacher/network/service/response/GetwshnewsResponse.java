/*
 * Holds a reply listing news items, one per article with title, key, body text, publish date and
 * publisher details. The list and each string start empty, so parts that are never filled read as
 * empty.
 */
package com.torredor.kindergardenteacher.network.service.response;

import cn.android_mobile.core.net.http.ServiceResponse;

import java.util.ArrayList;

public class GetwshnewsResponse extends ServiceResponse {

	public ArrayList<GetwshnewsItem> list = new ArrayList<GetwshnewsItem>();
	public class GetwshnewsItem extends ServiceResponse {
		
		/**
		 * 新闻标题
		 */
		public String newtitle = "";
		/**
		 * 新闻主键
		 */
		public String newkey = "";
		/**
		 * 学校主键
		 */
		public String schoolkey = "";
		/**
		 * 发布人教师姓名
		 */
		public String notpersonname = "";
		/**
		 * 发布人教师头像(存放压缩图)
		 */
		public String notpersonimage = "";
		public String newtext = "";
		public String newfbdate = "";
	}
	
}
