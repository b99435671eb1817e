/*
 * Posts to URL_Getwshnews and parses the reply array into the list of a new GetwshnewsResponse,
 * one GetwshnewsItem per element.
 */
package com.torredor.kindergardenteacher.network.service.service;

import cn.android_mobile.core.enums.RequestType;
import cn.android_mobile.core.net.http.Service;
import cn.android_mobile.core.net.http.ServiceRequest;
import cn.android_mobile.core.net.http.ServiceResponse;

import com.google.gson.reflect.TypeToken;
import com.torredor.kindergardenteacher.network.service.UrlMgr;
import com.torredor.kindergardenteacher.network.service.response.GetwshnewsResponse;

import java.util.ArrayList;

/**
 * 获取待审核的园新闻
 */

public class GetwshnewsService extends Service {

	@Override
	protected ServiceResponse execute(ServiceRequest request) {
		String response = request(RequestType.POST, UrlMgr.URL_Getwshnews, request);
		if(response == null)
			return null;
		GetwshnewsResponse res = new GetwshnewsResponse();
		// A blank reply gives a null list and malformed text throws JsonSyntaxException from
		// execute; a null from request is the only case that returns null.
		res.list = g.fromJson(response.trim(), new TypeToken<ArrayList<GetwshnewsResponse.GetwshnewsItem>>(){}.getType());
		return res;
	}

}
