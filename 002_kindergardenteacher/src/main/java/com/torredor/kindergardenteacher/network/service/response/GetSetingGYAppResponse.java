/*
 * A single-field reply whose apptext string starts empty.
 */
package com.torredor.kindergardenteacher.network.service.response;

import cn.android_mobile.core.net.http.ServiceResponse;

public class GetSetingGYAppResponse extends ServiceResponse{
	/** 内容   */
		public String apptext = "";
}
