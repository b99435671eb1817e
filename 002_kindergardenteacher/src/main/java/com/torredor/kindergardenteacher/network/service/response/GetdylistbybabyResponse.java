/*
 * Holds one child's image, key and name, plus a qdlist of daily records that starts empty. Each
 * record gives a date with sign-in and sign-out times.
 */
package com.torredor.kindergardenteacher.network.service.response;

import cn.android_mobile.core.net.http.ServiceResponse;

import java.util.ArrayList;

public class GetdylistbybabyResponse extends ServiceResponse{
	/** item   */
	public ArrayList<Qdlist> qdlist = new ArrayList<Qdlist>();
	public class Qdlist extends ServiceResponse{
		/** 签到日期   */
		public String qddate = "";
		
		/** 签退时间  */
		public String signouttime = "";
		
		/** 签到时间   */
		public String signintime = "";
	}
	
	/** 宝贝头像  */
	public String babyimage = "";
	
	/** 宝贝标识   */
	public String babykey = "";
	
	/**  宝贝姓名 */
	public String babyname = "";
}
