/*
 * A single-field reply holding issign, which starts as an empty string.
 */
package com.torredor.kindergardenteacher.network.service.response;

import cn.android_mobile.core.net.http.ServiceResponse;

public class DeleteteacherimageResponse extends ServiceResponse{
	/** 接口标志   */
	public String issign = "";	
}
