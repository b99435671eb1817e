/*
 * Models a sign-in roster as a list that starts empty. Each entry gives a child's image, name and
 * key, a class name and key, a signin string and a sign-in time.
 */
package com.torredor.kindergardenteacher.network.service.response;

import cn.android_mobile.core.net.http.ServiceResponse;

import java.util.ArrayList;

public class GetbabysigninlistResponse extends ServiceResponse{
	/** item   */
	public ArrayList<GetbabysigninlistItem> list = new ArrayList<GetbabysigninlistItem>();
	/**
	 * This is a non-static inner class, so it needs an enclosing GetbabysigninlistResponse.
	 */
	public class GetbabysigninlistItem extends ServiceResponse{
		/**宝贝头像   */
		public String babyimage = "";
		/** 宝贝标识   */
		public String babykey = "";
		/**签到时间   */
		public String signintime = "";
		/** 学校标识  */
		public String schoolkey = "";
		/** 所在班级   */
		public String classname = "";
		/** 签到   */
		public String signin = "";
		/** 班级标识   */
		public String classkey = "";
		/** 宝贝名称   */
		public String babyname = "";
	}
}
