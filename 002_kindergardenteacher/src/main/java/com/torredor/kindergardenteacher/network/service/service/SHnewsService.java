/*
 * Issues a POST to UrlMgr.URL_SHnews and returns its JSON reply as an SHnewsResponse.
 */
package com.torredor.kindergardenteacher.network.service.service;

import cn.android_mobile.core.enums.RequestType;
import cn.android_mobile.core.net.http.Service;
import cn.android_mobile.core.net.http.ServiceRequest;
import cn.android_mobile.core.net.http.ServiceResponse;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.torredor.kindergardenteacher.network.service.UrlMgr;
import com.torredor.kindergardenteacher.network.service.response.SHnewsResponse;

/**
 * 审核园新闻
 */

public class SHnewsService extends Service {

	@Override
	protected ServiceResponse execute(ServiceRequest request) {
		SHnewsResponse res = null;
		// A null here short-circuits to a null result, and an unparsable reply reaches the same
		// null through the catch.
		String response = request(RequestType.POST, UrlMgr.URL_SHnews, request);
		if(response == null)
			return null;
		try {
			res = g.fromJson(response.toString(),new TypeToken<SHnewsResponse>(){}.getType());
		}catch(JsonSyntaxException e){
			// The error is only printed, and execute then returns null.
			e.printStackTrace();
		}
		return res;
	}
}
