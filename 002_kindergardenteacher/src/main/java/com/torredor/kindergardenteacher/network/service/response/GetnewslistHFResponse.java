/*
 * Models a reply that lists news comments. Its entries have the same fields as
 * GetnewsListResponse.Plrows plus an isnext string.
 */
package com.torredor.kindergardenteacher.network.service.response;

import cn.android_mobile.core.net.http.ServiceResponse;

import java.util.ArrayList;

public class GetnewslistHFResponse extends ServiceResponse{
	/**内容列表*/
	public ArrayList<GetnewslistHFItem> list = new ArrayList<GetnewslistHFItem>();
	/**
	 * This is a non-static inner class, so it needs an enclosing GetnewslistHFResponse.
	 */
	public class GetnewslistHFItem extends ServiceResponse
	{
		/**评论内容*/
		public String commenttext = "";
		
		/**评论人姓名*/
		public String personname = "";
		
		/**评论标识*/
		public String newcommentkey = "";
		
		/**学校标识*/
		public String schoolkey = "";
		
		/**新闻标识*/
		public String newkey = "";
		
		/**评论人头像*/
		public String personimage = "";
				
		/**isnext是否为追评*/
		public String isnext = "";
		
		/**评论时间*/
		public String commentdate = "";
	}
}
