/*
 * A single-field reply whose result string starts empty.
 */
package com.torredor.kindergardenteacher.network.service.response;

import cn.android_mobile.core.net.http.ServiceResponse;

public class GetcourseplaceResponse extends ServiceResponse{
	/** 返回信息   */
	public String result = "";
}
