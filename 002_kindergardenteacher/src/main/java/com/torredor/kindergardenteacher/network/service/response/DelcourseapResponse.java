/*
 * Carries one string field, issign, which is empty until the reply sets it.
 */
package com.torredor.kindergardenteacher.network.service.response;

import cn.android_mobile.core.net.http.ServiceResponse;

public class DelcourseapResponse extends ServiceResponse{
	/** 返回信息  */
	public String issign = "";
}
