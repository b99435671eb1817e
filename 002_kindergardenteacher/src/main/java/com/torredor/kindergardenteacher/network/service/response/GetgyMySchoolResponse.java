/*
 * A flat record of a school profile: head's name, site address, images, introduction, phone,
 * location, name and key, plus paging and five param fields. schoolkey and myschoolkey are
 * separate fields, and all of them are strings that start empty.
 */
package com.torredor.kindergardenteacher.network.service.response;

import cn.android_mobile.core.net.http.ServiceResponse;

public class GetgyMySchoolResponse extends ServiceResponse{
	
	/** 学校院长名称   */
	public String yzname = "";
	
	/** 网站网址  */
	public String theurl = "";
	
	/** 学校管理图像  */
	public String schoolmanageimg = "";
	
	/** 学校标识  */
	public String schoolkey = "";
	
	/** 反馈类型   */
	public String param5 = "";
	
	/** 请输入邮箱   */
	public String param4 = "";
	
	/** 省会  */
	public String param3 = "";
	
	/** 市   */
	public String param2 = "";
	
	/** 区(县)   */
	public String param1 = "";
	
	/** 分页参数   */
	public String pageSize = "";
	
	/**  分页参数 */
	public String pageNo = "";
	
	/** 学校简介   */
	public String mytext = "";
	
	/** 学校联系方式   */
	public String mytel = "";
	
	/** 学校位置   */
	public String myshcooladdress = "";
	
	/** 学校名称   */
	public String myschoolname = "";
	
	/** 学校标志符   */
	public String myschoolkey = "";
	
	/** 学校图片    */
	public String myschoolimg = "";
	
}
