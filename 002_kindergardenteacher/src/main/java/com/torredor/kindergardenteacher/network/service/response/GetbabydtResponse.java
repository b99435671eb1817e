/*
 * Models a child-activity feed as a list of posts that starts empty. Each post has text, a type
 * string, a like flag and count, child details, and its own filelist of attachments.
 */
package com.torredor.kindergardenteacher.network.service.response;

import cn.android_mobile.core.net.http.ServiceResponse;

import java.util.ArrayList;

public class GetbabydtResponse extends ServiceResponse{
	/** item   */
	public ArrayList<GetbabydtItem> list = new ArrayList<GetbabydtItem>();
	/**
	 * This is a non-static inner class. count and zan are strings, so the like count must be
	 * parsed and the like flag compared as text.
	 */
	public class GetbabydtItem extends ServiceResponse{
		/** 是否点赞   */
		public String zan = "";
		/** 图片或者视频或文字   */
		public String tynamictype = "";
		/** 动态内容   */
		public String tynamictext = "";
		/** 动态标识   */
		public String tynamickey = "";
		/** 学校标识   */
		public String schoolkey = "";
		/** 评论时间 */
		public String pjtime = "";
		/** 反馈类型   */
		public String param5 = "";
		/** 邮箱  */
		public String param4 = "";
		/** （省会  */
		public String param3 = "";
		/** 市   */
		public String param2 = "";
		/** 区（县）  */
		public String param1 = "";
		/** 分页参数   */
		public String pageSize = "";
		/** 分页参数   */
		public String pageNo = "";
		/** 附件列表   */
		public ArrayList<Filelist> filelist = new ArrayList<Filelist>();
		/** 点赞数量   */
		public String count = "";
		/** 宝贝姓名   */
		public String babyname = "";
		/** 宝贝头像  */
		public String babyimage = "";
		/**宝贝标识   */
		public String babykey = "";
	}
	/**
	 * A file record with the same field names as GetbabyWorkListResponse.Image, plus remark. All
	 * of its fields are strings that start empty.
	 */
	public class Filelist extends ServiceResponse{
		public String ywkey = "";
		public String type = "";
		public String schoolkey = "";
		public String remark = "";
		public String pxh = "";
		public String personkey = "";
		public String pageSize = "";
		public String pageNo = "";
		public String filetype = "";
		public String filetime = "";
		public String filepath = "";
		public String filename = "";
		public String filekey = "";
		public String filebs = "";
	}
}
