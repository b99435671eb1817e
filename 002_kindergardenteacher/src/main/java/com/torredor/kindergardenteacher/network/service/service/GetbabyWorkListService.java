/*
 * Posts the request to UrlMgr.URL_GetbabyWorkList and parses the whole reply body as one
 * GetbabyWorkListResponse object.
 */
package com.torredor.kindergardenteacher.network.service.service;

import cn.android_mobile.core.enums.RequestType;
import cn.android_mobile.core.net.http.Service;
import cn.android_mobile.core.net.http.ServiceRequest;
import cn.android_mobile.core.net.http.ServiceResponse;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.torredor.kindergardenteacher.network.service.UrlMgr;
import com.torredor.kindergardenteacher.network.service.response.GetbabyWorkListResponse;

/**
 * 根据孩子id，课程、时间获取孩子的作业列表
 */

public class GetbabyWorkListService extends Service {

	@Override
	protected ServiceResponse execute(ServiceRequest request) {
		// Stays null unless parsing succeeds, so a malformed body and a missing body both reach
		// the caller as null.
		GetbabyWorkListResponse res = null;
		String response = request(RequestType.POST, UrlMgr.URL_GetbabyWorkList, request);
		if(response == null)
			return null;
		try {
			// Calling toString on a String returns the same text, so unlike the list-style
			// services the body is parsed without trimming.
			res = g.fromJson(response.toString(),new TypeToken<GetbabyWorkListResponse>(){}.getType());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return res;
	}
}
