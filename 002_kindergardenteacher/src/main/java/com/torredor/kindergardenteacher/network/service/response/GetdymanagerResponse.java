/*
 * Holds three count strings, qycount, qdcount and qtcount, each of which is empty until set.
 */
package com.torredor.kindergardenteacher.network.service.response;

import cn.android_mobile.core.net.http.ServiceResponse;

public class GetdymanagerResponse extends ServiceResponse{
	
	public String qycount = "";
	
	/** 签到的天数   */
	public String qdcount = "";
	
	/** 请假的次数    */
	public String qtcount = "";
}
