/*
 * Posts to URL_GetNews; the reply is a JSON array that becomes the list field of a fresh
 * GetNewsResponse.
 */
package com.torredor.kindergardenteacher.network.service.service;

import cn.android_mobile.core.enums.RequestType;
import cn.android_mobile.core.net.http.Service;
import cn.android_mobile.core.net.http.ServiceRequest;
import cn.android_mobile.core.net.http.ServiceResponse;

import com.google.gson.reflect.TypeToken;
import com.torredor.kindergardenteacher.network.service.UrlMgr;
import com.torredor.kindergardenteacher.network.service.response.GetNewsResponse;

import java.util.ArrayList;

/**
 * 获取园新闻列表
 */

public class GetNewsService extends Service {

	@Override
	protected ServiceResponse execute(ServiceRequest request) {
		String response = request(RequestType.POST, UrlMgr.URL_GetNews, request);
		if(response == null)
			return null;
		GetNewsResponse res = new GetNewsResponse();
		// Nothing catches JsonSyntaxException here, so it propagates to the caller. If the trimmed
		// text is empty, Gson returns null and list is null, while the response object is still
		// returned.
		res.list = g.fromJson(response.trim(), new TypeToken<ArrayList<GetNewsResponse.GetNewsItem>>(){}.getType());
		return res;
	}

}
