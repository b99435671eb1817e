/*
 * Wraps the outcome in one issign string, which is empty until the reply fills it.
 */
package com.torredor.kindergardenteacher.network.service.response;

import cn.android_mobile.core.net.http.ServiceResponse;

public class ReleaseSchoolMessageResponse extends ServiceResponse {
	public ReleaseSchoolMessageResponse(){};
	/**
	 * issign 是否成功
	 */
	public String issign = "";
}
