/*
 * Models one news item in detail: title, text, date, view count ckcs, comment count plno and
 * author. It also holds a plrows comment list that starts empty and a fileimage list of image
 * paths.
 */
package com.torredor.kindergardenteacher.network.service.response;

import cn.android_mobile.core.net.http.ServiceResponse;

import java.util.ArrayList;

public class GetnewsListResponse extends ServiceResponse{
	/**添加人姓名*/
	public String teachername = "";
	
	/**评论列表*/
	public ArrayList<Plrows> plrows = new ArrayList<Plrows>();
	/**
	 * This is a non-static inner class. Each comment carries newkey, the same field name the outer
	 * news record uses.
	 */
	public class Plrows extends ServiceResponse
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
		
		/**评论时间*/
		public String commentdate = "";
	}
	
	/**添加人头像*/
	public String teacherimage = "";
	
	/**新闻标题*/
	public String newtitle = "";
	
	/**新闻标识 */
	public String newkey = "";
	
	/**学校标识 */
	public String schoolkey = "";
	
	/**新闻发布日期  */
	public String newfbdate = "";
	
	/**浏览次数*/
	public String ckcs = "";
	
	/**评论数*/
	public String plno = "";
	
	/**显示图片*/
	public ArrayList<Fileimage> fileimage = new ArrayList<Fileimage>();
	/**
	 * Has the same shape as GetNewsResponse.Fileimage but is a separate type, so the two are not
	 * interchangeable.
	 */
	public class Fileimage extends ServiceResponse
	{
		/**图片展示*/
		public String imagepath = "";
	}
	
	/**新闻正文  */
	public String newtext = "";
}
