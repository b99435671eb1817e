/*
 * Holds a reply listing children as entries of key, name and image; the list starts empty, so a
 * reply without entries reads as an empty list, not null.
 */
package com.torredor.kindergardenteacher.network.service.response;

import cn.android_mobile.core.net.http.ServiceResponse;

import java.util.ArrayList;

public class GetnodateevalResponse extends ServiceResponse {

	public ArrayList<GetnodateevalItem> list = new ArrayList<GetnodateevalItem>();
	public class GetnodateevalItem extends ServiceResponse {
		
		/**
		 * 宝宝头像(头像原文件)
		 */
		public String babyimage = "";
		/**
		 * 小孩主键
		 */
		public String babykey = "";
		/**
		 * 宝宝姓名
		 */
		public String babyname = "";

		

	}
	
}
