/*
 * Posts to URL_GetWelcome; the reply is trimmed and parsed as an array of GetWelcomeItem into a
 * new GetWelcomeResponse.
 */
package com.torredor.kindergardenteacher.network.service.service;

import cn.android_mobile.core.enums.RequestType;
import cn.android_mobile.core.net.http.Service;
import cn.android_mobile.core.net.http.ServiceRequest;
import cn.android_mobile.core.net.http.ServiceResponse;

import com.google.gson.reflect.TypeToken;
import com.torredor.kindergardenteacher.network.service.UrlMgr;
import com.torredor.kindergardenteacher.network.service.response.GetWelcomeResponse;

import java.util.ArrayList;

/**
 * 获取欢迎页图片
 */

public class GetWelcomeService extends Service {

	@Override
	protected ServiceResponse execute(ServiceRequest request) {
		String response = request(RequestType.POST, UrlMgr.URL_GetWelcome, request);
		if(response == null)
			return null;
		GetWelcomeResponse res = new GetWelcomeResponse();
		// Only a null from request yields a null result; a blank reply yields a response whose
		// list is null, and malformed JSON throws from execute.
		res.list = g.fromJson(response.trim(), new TypeToken<ArrayList<GetWelcomeResponse.GetWelcomeItem>>(){}.getType());
		return res;
	}

}
