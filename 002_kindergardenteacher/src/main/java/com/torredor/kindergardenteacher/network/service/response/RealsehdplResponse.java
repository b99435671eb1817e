/*
 * Wraps one reply value, issign, a string that stays empty until set.
 */
package com.torredor.kindergardenteacher.network.service.response;

import cn.android_mobile.core.net.http.ServiceResponse;

public class RealsehdplResponse extends ServiceResponse {
	public RealsehdplResponse(){};
	/**
	 * issign 是否成功
	 */
	public String issign = "";
}
