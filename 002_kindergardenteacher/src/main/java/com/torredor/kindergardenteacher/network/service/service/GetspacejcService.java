/*
 * Posts to URL_Getspacejc and returns a new GetspacejcResponse whose list holds the reply array
 * parsed as GetspacejcItem objects.
 */
package com.torredor.kindergardenteacher.network.service.service;

import cn.android_mobile.core.enums.RequestType;
import cn.android_mobile.core.net.http.Service;
import cn.android_mobile.core.net.http.ServiceRequest;
import cn.android_mobile.core.net.http.ServiceResponse;

import com.google.gson.reflect.TypeToken;
import com.torredor.kindergardenteacher.network.service.UrlMgr;
import com.torredor.kindergardenteacher.network.service.response.GetspacejcResponse;

import java.util.ArrayList;

/**
 * 获取亲子空间列表
 */

public class GetspacejcService extends Service {

	@Override
	protected ServiceResponse execute(ServiceRequest request) {
		String response = request(RequestType.POST, UrlMgr.URL_Getspacejc, request);
		if(response == null)
			return null;
		GetspacejcResponse res = new GetspacejcResponse();
		// Whatever list the new response held is replaced by the parse result, so a blank reply
		// gives a null list; malformed JSON throws JsonSyntaxException out of execute.
		res.list = g.fromJson(response.trim(), new TypeToken<ArrayList<GetspacejcResponse.GetspacejcItem>>(){}.getType());
		return res;
	}

}
