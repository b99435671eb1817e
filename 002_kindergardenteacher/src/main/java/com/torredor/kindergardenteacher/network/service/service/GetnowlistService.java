/*
 * Posts the request to UrlMgr.URL_Getnowlist and parses the reply into a single GetnowlistResponse
 * object rather than a wrapped array.
 */
package com.torredor.kindergardenteacher.network.service.service;

import cn.android_mobile.core.enums.RequestType;
import cn.android_mobile.core.net.http.Service;
import cn.android_mobile.core.net.http.ServiceRequest;
import cn.android_mobile.core.net.http.ServiceResponse;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.torredor.kindergardenteacher.network.service.UrlMgr;
import com.torredor.kindergardenteacher.network.service.response.GetnowlistResponse;

/**
 * 获取当前课程列表
 */

public class GetnowlistService extends Service {

	@Override
	protected ServiceResponse execute(ServiceRequest request) {
		GetnowlistResponse res = null;
		String response = request(RequestType.POST, UrlMgr.URL_Getnowlist, request);
		if(response == null)
			return null;
		try {
			// Any JsonSyntaxException is printed and swallowed, so res remains null and the caller
			// sees the same null as for an absent body.
			res = g.fromJson(response.toString(),new TypeToken<GetnowlistResponse>(){}.getType());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return res;
	}
}
