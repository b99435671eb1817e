/*
 * Holds the feedback submission result as a single issign string, initially empty.
 */
package com.torredor.kindergardenteacher.network.service.response;

import cn.android_mobile.core.net.http.ServiceResponse;

public class UpopinionResponse extends ServiceResponse {
	public UpopinionResponse(){};
	/**
	 * 是否成功 	 1 提交成功 0 提交失败
	 */

	public String issign = "";

}
