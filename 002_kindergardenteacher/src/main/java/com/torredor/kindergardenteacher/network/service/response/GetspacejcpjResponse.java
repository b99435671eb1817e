/*
 * Holds a reply listing comments on a post, with one item per comment giving its text, time,
 * author and flags. The 0|1 flags are strings, so compare them with equals("1") rather than ==.
 */
package com.torredor.kindergardenteacher.network.service.response;

import cn.android_mobile.core.net.http.ServiceResponse;

import java.util.ArrayList;

public class GetspacejcpjResponse extends ServiceResponse {

	public ArrayList<GetspacejcpjItem> list = new ArrayList<GetspacejcpjItem>();
	public class GetspacejcpjItem extends ServiceResponse {
		
		/**
		 * 动态主键
		 */
		public String dynamickey = "";
		/**
		 * 评价内容
		 */
		public String assesstext = "";
		/**
		 * 点赞值 0|1
		 */
		public String iszan = "";
		/**
		 * 评价时间
		 */
		public String assesstime = "";
		/**
		 * 用户头像
		 */
		public String assesspersonimage = "";
		/**
		 * 用户姓名
		 */
		public String assesspersonname = "";
		/**
		 * 评价主键
		 */
		public String dynamicpjkey = "";
		/**
		 * 是否追评  0|1
		 */
		public String isnext = "";
		public String schoolkey = "";
	}
}
