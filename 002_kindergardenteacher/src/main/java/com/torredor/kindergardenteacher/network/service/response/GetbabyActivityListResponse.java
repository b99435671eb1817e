/*
 * Models one activity in detail: title, text, start and end times, contact details, reserved
 * headcount and comment count, plus a plrows list of comments that starts empty.
 */
package com.torredor.kindergardenteacher.network.service.response;

import cn.android_mobile.core.net.http.ServiceResponse;

import java.util.ArrayList;

public class GetbabyActivityListResponse extends ServiceResponse{
	/**添加人姓名*/
	public String teachername = "";
	
	/**添加人头像  */
	public String teacherimage = "";
	
	/**发布时间  */
	public String fbdate = "";
	
	/**评论数 */
	public String plno = "";
	
	/**评论list */
	public ArrayList<Plrows> plrows = new ArrayList<Plrows>();
	/**
	 * Although declared between fields, this is still a non-static inner class. Its comment key,
	 * hdpjkey, has the same name as the key in GetbabyActivitylisthfResponse entries.
	 */
	public class Plrows extends ServiceResponse{
		/**评论者头像 */
		public String personimg = "";
		
		/**评论者姓名  */
		public String personname = "";
		
		/**评论正文  */
		public String pltext = "";
		
		/**评论标识 */
		public String hdpjkey = "";
		
		/**评论时间  */
		public String pltime = "";
	}
	
	/**活动内容  */
	public String hdtext = "";
	
	/**预留人数*/
	public String ylpersonno = "";
	
	/**活动标题  */
	public String hdtitle = "";
	
	/**活动标识  */
	public String hdkey = "";
	
	/**联系方式  */
	public String linkphone = "";
	
	/**联系人*/
	public String linkperson = "";
	
	/**活动开始时间  */
	public String starttime = "";
	
	/**活动结束时间 */
	public String endtime = "";
}
