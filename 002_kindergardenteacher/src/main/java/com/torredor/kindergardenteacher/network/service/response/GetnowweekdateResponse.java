/*
 * Holds a reply listing weeks, each entry giving its week number, date text and a current-week
 * marker as strings; the list starts empty rather than null.
 */
package com.torredor.kindergardenteacher.network.service.response;

import cn.android_mobile.core.net.http.ServiceResponse;

import java.util.ArrayList;

public class GetnowweekdateResponse extends ServiceResponse {

	public ArrayList<GetnowweekdateItem> list = new ArrayList<GetnowweekdateItem>();
	public class GetnowweekdateItem extends ServiceResponse {
		
		/**
		 * 是否为当前周
		 */
		public String weekc = "";
		/**
		 * 周次
		 */
		public String weekno = "";
		/**
		 * 周次日期
		 */
		public String dates = "";

		

	}
}
