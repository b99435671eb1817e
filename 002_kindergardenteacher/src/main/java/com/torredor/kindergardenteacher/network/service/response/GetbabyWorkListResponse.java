/*
 * Models one child's work in detail: name, text, key, teacher and school keys, release date,
 * paging and param fields, and an image list of file records that starts empty.
 */
package com.torredor.kindergardenteacher.network.service.response;

import cn.android_mobile.core.net.http.ServiceResponse;

import java.util.ArrayList;

public class GetbabyWorkListResponse extends ServiceResponse{
	
	/**作品说明  */
	public String worktext = "";
	
	/**作品名称  */
	public String workname = "";
	
	/**作品标识  */
	public String workkey = "";
	
	public String tpaddress = "";
	
	/**老师标识  */
	public String teacherkey = "";
	
	/** 学校标识 */
	public String schoolkey = "";
	
	/** 发布时间 */
	public String releasedate = "";
	
	/** 反馈类型  */
	public String param5 = "";
	
	/** 邮箱  */
	public String param4 = "";
	
	/** 省会  */
	public String param3 = "";
	
	/** 市   */
	public String param2 = "";
	
	/** 区（县）  */
	public String param1="";
	
	/**  分页参数 */
	public String pageSize = "";
	
	/** 分页参数  */
	public String pageNo = "";
	
	/**   是否阅读   */
	public String isstate = "";
	
	public String iseasy = "";
	
	/** 图片集 */
	public ArrayList<Image> image = new ArrayList<Image>();
	/**
	 * This non-static inner class describes one stored file. filebs and filetime are strings, so
	 * size and time must be parsed before any comparison.
	 */
	public class Image extends ServiceResponse{
		public String ywkey = "";
		/** 相片类型 */
		public  String type = "";
		/**:学校标识   **/
		public String schoolkey = "";
		public  String pxh = "";
		public String personkey = "";
		/**: 分页参数  **/
		public String pageSize = "";
		/**: 分页参数 **/
		public String pageNo = "";
		/**:相片类型  **/
		public  String filetype = "";
		/**:上传时间 **/
		public  String filetime = "";
		/**:图片路径  **/
		public String filepath = "";
		/**:图片名称 **/
		public String filename = "";
		/**:  相片标识  **/
		public String filekey = "";
		/**: 相片大小 **/
		public String filebs = "";
	}

}
