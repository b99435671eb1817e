/*
 * Holds a reply listing activities, one item per activity with title, text, publish date,
 * publisher name and image, and contact fields. Every value is a string that starts empty, and the
 * list starts empty too.
 */
package com.torredor.kindergardenteacher.network.service.response;

import cn.android_mobile.core.net.http.ServiceResponse;

import java.util.ArrayList;

public class GetwshactivityResponse extends ServiceResponse {

	public ArrayList<GetwshactivityItem> list = new ArrayList<GetwshactivityItem>();
	public class GetwshactivityItem extends ServiceResponse {
		
		/**
		 * 活动内容
		 */
		public String hdtext = "";
		/**
		 * 活动发布日期
		 */
		public String fbdate = "";
		/**
		 * 学校主键
		 */
		public String schoolkey = "";
		/**
		 * 发布人姓名
		 */
		public String notpersonname = "";
		/**
		 * 发布人头像(压缩图)
		 */
		public String notpersonimage = "";
		
		public String hdtitle = "";
		public String hdkey = "";
		
		public String linkphone = ""; 
		public String linkperson = ""; 
		public String classkey = ""; 
	}
}
