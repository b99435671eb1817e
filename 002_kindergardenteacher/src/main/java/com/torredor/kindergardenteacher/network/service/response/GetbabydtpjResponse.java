/*
 * Models a reply that lists comments on a feed post. Each entry carries the post key dynamickey,
 * its own key dynamicpjkey, commenter details, a time, and the iszan and isnext flags.
 */
package com.torredor.kindergardenteacher.network.service.response;

import cn.android_mobile.core.net.http.ServiceResponse;

import java.util.ArrayList;

public class GetbabydtpjResponse extends ServiceResponse{
	/** item   */
	public ArrayList<GetbabydtpjItem> list = new ArrayList<GetbabydtpjItem>();
	/**
	 * This is a non-static inner class. Its flags are strings, so callers compare them as text.
	 */
	public class GetbabydtpjItem extends ServiceResponse{
		/** 动态标识   */
		public String dynamickey = "";
		/** 评论人头像   */
		public String assesspersonimage = "";
		/** 评论内容   */
		public String assesstext = "";
		/** 评论人姓名   */
		public String assesspersonname = "";
		/** 学校标识   */
		public String schoolkey = "";
		/** 评论时间   */
		public String assesstime = "";
		/** 是否有赞   */
		public String iszan = "";
		/** 是否可以跟帖   */
		public String isnext = "";
		/** 评论标识  */
		public String dynamicpjkey = "";

	}


}
