/*
 * Posts the request to UrlMgr.URL_GetnewsList and parses the whole reply into one
 * GetnewsListResponse, returning null when there is no body or when a JsonSyntaxException is
 * raised.
 */
package com.torredor.kindergardenteacher.network.service.service;

import cn.android_mobile.core.enums.RequestType;
import cn.android_mobile.core.net.http.Service;
import cn.android_mobile.core.net.http.ServiceRequest;
import cn.android_mobile.core.net.http.ServiceResponse;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.torredor.kindergardenteacher.network.service.UrlMgr;
import com.torredor.kindergardenteacher.network.service.response.GetnewsListResponse;

/**
 * 获取收件箱中的新闻列表
 */

public class GetnewsListService extends Service {

	@Override
	protected ServiceResponse execute(ServiceRequest request) {
		GetnewsListResponse res = null;
		String response = request(RequestType.POST, UrlMgr.URL_GetnewsList, request);
		if(response == null)
			return null;
		try {
			// Unlike the list-style services, the body is not trimmed, because toString on the
			// String returns the same text.
			res = g.fromJson(response.toString(),new TypeToken<GetnewsListResponse>(){}.getType());
		}catch(JsonSyntaxException e){
			e.printStackTrace();
		}
		return res;
	}
}
