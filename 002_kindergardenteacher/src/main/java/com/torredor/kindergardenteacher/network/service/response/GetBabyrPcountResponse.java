/*
 * Three counts are returned as strings. A caller that passes the default "" to Integer.parseInt
 * gets a NumberFormatException.
 */
package com.torredor.kindergardenteacher.network.service.response;

import cn.android_mobile.core.net.http.ServiceResponse;

public class GetBabyrPcountResponse extends ServiceResponse{
	/** 未反思的数量  */
	public String wfscount = "";
	
	/** 反思的 数量  */
	public String yfscount = "";
	
	/** 班级学生的总数  */
	public String classstucount = "";
}
