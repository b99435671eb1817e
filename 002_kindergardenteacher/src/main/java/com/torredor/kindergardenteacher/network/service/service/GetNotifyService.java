/*
 * Posts to URL_GetNotify and parses the trimmed reply as an array of GetNotifyItem into a new
 * GetNotifyResponse.
 */
package com.torredor.kindergardenteacher.network.service.service;

import cn.android_mobile.core.enums.RequestType;
import cn.android_mobile.core.net.http.Service;
import cn.android_mobile.core.net.http.ServiceRequest;
import cn.android_mobile.core.net.http.ServiceResponse;

import com.google.gson.reflect.TypeToken;
import com.torredor.kindergardenteacher.network.service.UrlMgr;
import com.torredor.kindergardenteacher.network.service.response.GetNotifyResponse;

import java.util.ArrayList;

/**
 * 获取通知列表
 */

public class GetNotifyService extends Service {

	@Override
	protected ServiceResponse execute(ServiceRequest request) {
		String response = request(RequestType.POST, UrlMgr.URL_GetNotify, request);
		if(response == null)
			return null;
		GetNotifyResponse res = new GetNotifyResponse();
		// A reply that is not a JSON array throws JsonSyntaxException up to the caller; an empty
		// array gives an empty list, and a blank reply gives a null list.
		res.list = g.fromJson(response.trim(), new TypeToken<ArrayList<GetNotifyResponse.GetNotifyItem>>(){}.getType());
		return res;
	}

}
