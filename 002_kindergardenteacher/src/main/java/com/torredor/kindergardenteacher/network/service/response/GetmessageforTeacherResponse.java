/*
 * Models a reply that lists message entries for a teacher. Each entry carries a message key, type,
 * text and state, a publisher name, dates, keys and paging values.
 */
package com.torredor.kindergardenteacher.network.service.response;

import cn.android_mobile.core.net.http.ServiceResponse;

import java.util.ArrayList;

public class GetmessageforTeacherResponse extends ServiceResponse{
	/** 消息发布集合数组   */
	public ArrayList<GetmessageforTeacherItem> list = new ArrayList<GetmessageforTeacherItem>();
	/**
	 * This is a non-static inner class. messagestate holds 0 or 1 as a string, so compare it with
	 * "0" or "1" rather than as a number.
	 */
	public class GetmessageforTeacherItem extends ServiceResponse{
		/**:  晨午晚检内容**/
		public String xh = "";
		public String state = "";
		public String sperson = "";
		/**:  修改时间 **/
		public String sdate = "";
		public String schoolkey = "";
		public String pperson = "";
		/**:  发布人 **/
		public String personname = "";
		public String personimage = "";
		public String pageSize = "";
		public String pageNo = "";
		/**:  设置标识 **/
		public String mkey = "";
		/**:  通知设置类型  **/
		public String messagetype = "";
		/**:  内容 **/
		public String messagetext = "";
		/**:  状态（传0或者1） **/
		public String messagestate = "";
		/**:  通知设置内容标识 **/
		public String messagekey = "";
		public String filepath = "";
	}
}
