/*
 * Performs a single POST to UrlMgr.URL_Releasebabyjcpj and hands back the reply as a
 * ReleasebabyjcpjResponse, or null if none arrives or it cannot be parsed.
 */
package com.torredor.kindergardenteacher.network.service.service;

import cn.android_mobile.core.enums.RequestType;
import cn.android_mobile.core.net.http.Service;
import cn.android_mobile.core.net.http.ServiceRequest;
import cn.android_mobile.core.net.http.ServiceResponse;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.torredor.kindergardenteacher.network.service.UrlMgr;
import com.torredor.kindergardenteacher.network.service.response.ReleasebabyjcpjResponse;

/**
 * 发布幼儿亲子空间评价（评论或点赞）
 */

public class ReleasebabyjcpjService extends Service {

	@Override
	protected ServiceResponse execute(ServiceRequest request) {
		ReleasebabyjcpjResponse res = null;
		String response = request(RequestType.POST, UrlMgr.URL_Releasebabyjcpj, request);
		if(response == null)
			return null;
		try {
			// The anonymous TypeToken supplies the target type to fromJson. Only
			// JsonSyntaxException is caught here, so other exceptions propagate to the caller.
			res = g.fromJson(response.toString(),new TypeToken<ReleasebabyjcpjResponse>(){}.getType());
		}catch(JsonSyntaxException e){
			e.printStackTrace();
		}
		return res;
	}
}
