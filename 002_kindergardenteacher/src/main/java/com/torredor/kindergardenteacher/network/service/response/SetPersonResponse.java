/*
 * Carries the profile-save result in issign as a string; test it with equals("1") rather than
 * parsing it.
 */
package com.torredor.kindergardenteacher.network.service.response;

import cn.android_mobile.core.net.http.ServiceResponse;

public class SetPersonResponse extends ServiceResponse {

	public SetPersonResponse() {}

	/**
	 * 保存个人信息是否成功 0:失败 1:成功
	 */
	public String issign = "";

}
