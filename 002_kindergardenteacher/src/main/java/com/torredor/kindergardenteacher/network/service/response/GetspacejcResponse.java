/*
 * Models a reply of personal-space posts. The outer list holds one item per post, and each item
 * nests its own list of Filelist attachments. Filelist is declared beside the item class rather
 * than inside it, but the post item's filelist field is the only place that references it. All
 * values arrive as strings that start empty, including counts, page numbers and type codes.
 */
package com.torredor.kindergardenteacher.network.service.response;

import cn.android_mobile.core.net.http.ServiceResponse;

import java.util.ArrayList;

public class GetspacejcResponse extends ServiceResponse {

	public ArrayList<GetspacejcItem> list = new ArrayList<GetspacejcItem>();
	public class GetspacejcItem extends ServiceResponse {

		public String count = "";
		/**
		 * 点赞集合 以，分割
		 */
		public String zan = "";
		public String teachername = "";
		/**
		 * 发表冷淡内容主键
		 */
		public String teacherkey = "";
		/**
		 * 发表人头像
		 */
		public String teacherimage = "";
		/**
		 * 个人空间记录主题文字
		 */
		public String spacejctype = "";
		/**
		 * 个人空间记录文字内容
		 */
		public String spacejctext = "";
		/**
		 * 个人空间主键
		 */
		public String spacejckey = "";
		public String schoolkey = "";
		/**
		 * 发表时间
		 */
		public String fbtime = "";
		/**
		 * 班级主键
		 */
		public String classkey = "";
		/**
		 * Starts empty, so a post without attachments loops zero times instead of failing on null.
		 */
		public ArrayList<Filelist> filelist = new ArrayList<Filelist>();

		
	}
	
	
	/**
	 * A non-static inner class of the outer response, so building one directly needs an enclosing
	 * GetspacejcResponse instance.
	 */
	public class Filelist extends ServiceResponse {
		
		/**
		 * 服务器端路径
		 */
		public String filebs = "";
		/**
		 * 文件主键
		 */
		public String filekey = "";
		/**
		 * 文件名称
		 */
		public String filename = "";
		/**
		 * 当前图片路径
		 */
		public String filepath = "";
		public String filetime = "";
		/**
		 * 文件类型 1 图片  2 视频
		 */
		public String filetype = "";
		public String pageNo = "";
		public String pageSize = "";
		public String personkey = "";
		public String pxh = "";
		public String remark = "";
		public String schoolkey = "";
		public String type = "";
		/**
		 * 以宝宝档案 为空 以家长档案 1  以话题6  以相册18 个人课程档案2 新闻或活动12
		 */
		public String ywkey = "";
		
	}
}
