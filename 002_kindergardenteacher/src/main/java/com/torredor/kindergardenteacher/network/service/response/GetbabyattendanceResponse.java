/*
 * Holds one child's key and name with a rows list that starts empty. Each row gives a date with
 * arrival and departure times.
 */
package com.torredor.kindergardenteacher.network.service.response;

import cn.android_mobile.core.net.http.ServiceResponse;

import java.util.ArrayList;

public class GetbabyattendanceResponse extends ServiceResponse{
	/** item   */
	public ArrayList<Rows> rows = new ArrayList<Rows>();
	public class Rows extends ServiceResponse{
		/** 日期   */
		public String dates = "";
		/** 到校时间   */
		public String intime = "";
		/** 离校时间 */
		public String outtime = "";
	}

	/** 宝贝标识   */
	public String babykey = "";

	/** 宝贝名称  */
	public String babyname = "";

}
