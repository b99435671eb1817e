/*
 * Models a per-class student listing as a list that starts empty. Each entry combines child
 * details (name, sex, image, birth date, address, class) with school details, paging values and
 * five generic param fields.
 */
package com.torredor.kindergardenteacher.network.service.response;

import cn.android_mobile.core.net.http.ServiceResponse;

import java.util.ArrayList;

public class GetStudentByClassResponse extends ServiceResponse{
	/** item   */
	public ArrayList<GetStudentByClassItem> list = new ArrayList<GetStudentByClassItem>();
	/**
	 * This is a non-static inner class, so entries need an enclosing GetStudentByClassResponse.
	 * Every field, dates included, is held as a plain string that must be parsed before any date
	 * or number use.
	 */
	public class GetStudentByClassItem extends ServiceResponse{		
		/** xxstate  */
		public String xxstate = "";
		
		/** 学校名称   */
		public String schoolname = "";
		
		/** 学校标识符  */
		public String schoolkey = "";
		
		/** 学校地址  */
		public String schooladdress = "";
		
		/** 反馈类型  */
		public String param5 = "";
		
		/** 请输入邮箱  */
		public String param4 = "";
		
		/** 省 */
		public String param3 = "";
		
		/** 市  */
		public String param2 = "";
		
		/** 区（县）  */
		public String param1 = "";
		
		/** 分页参数 */
		public String pageSize = "";
		
		/** 分页参数  */
		public String pageNo = "";
		
		/** 班级名称  */
		public String classname = "";
		
		/** 创建时间  */
		public String cdate = "";
		
		/** 宝贝性别  */
		public String babysex = "";
		
		/** 宝贝名称  */
		public String babyname = "";
		
		/** 宝贝标识  */
		public String babykey = "";
		
		/** 宝贝图像  */
		public String babyimage = "";
		
		/** 宝贝家庭住址  */
		public String babyfamaddress = "";
		
		/** 宝贝所在班级  */
		public String babyclass = "";
		
		/** 宝贝出生日期  */
		public String babybrdate = "";
		
		/** 宝贝身份证号  */
		public String babaysfz = "";
		
	}
}
