/*
 * Models a works-list reply. Each GetbabyWorkItem holds a name, text, key, teacher and release
 * date, plus its own list of path-only Image entries.
 */
package com.torredor.kindergardenteacher.network.service.response;

import cn.android_mobile.core.net.http.ServiceResponse;

import java.util.ArrayList;

public class GetbabyWorkResponse extends ServiceResponse{

	/** 作品list集合  */
	public ArrayList<GetbabyWorkItem> list = new ArrayList<GetbabyWorkItem>();
	public class GetbabyWorkItem extends ServiceResponse{
		
		/** 添加人   */
		public String teachername = "";
		
		/** 作品标识  */
		public String workkey = "";
		
		/** 上传时间   */
		public String releasedate = "";
		
		public String iseasy = "";
		
		/** 作品图片路径  */
		public ArrayList<Image> image = new ArrayList<Image>();
		
		/** 作品名  */
		public String workname = "";
		
		/** 作品的说明  */
		public String worktext = "";
	}
	/**
	 * This type is separate from GetbabyWorkListResponse.Image, which has many file fields; this
	 * one holds just a path.
	 */
	public class Image extends ServiceResponse{
		/**图片路径  */
		public String imagepath = "";
	}
}
