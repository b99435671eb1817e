/*
 * Posts to URL_Getwshnotify and stores the reply array, parsed as GetwshnotifyItem objects, in a
 * new GetwshnotifyResponse.
 */
package com.torredor.kindergardenteacher.network.service.service;

import cn.android_mobile.core.enums.RequestType;
import cn.android_mobile.core.net.http.Service;
import cn.android_mobile.core.net.http.ServiceRequest;
import cn.android_mobile.core.net.http.ServiceResponse;

import com.google.gson.reflect.TypeToken;
import com.torredor.kindergardenteacher.network.service.UrlMgr;
import com.torredor.kindergardenteacher.network.service.response.GetwshnotifyResponse;

import java.util.ArrayList;

/**
 * 获取待审核的通知
 */

public class GetwshnotifyService extends Service {

	@Override
	protected ServiceResponse execute(ServiceRequest request) {
		String response = request(RequestType.POST, UrlMgr.URL_Getwshnotify, request);
		if(response == null)
			return null;
		GetwshnotifyResponse res = new GetwshnotifyResponse();
		// Elements keep the array's order; an empty array gives an empty list, a blank reply a
		// null list, and invalid JSON escapes execute as JsonSyntaxException.
		res.list = g.fromJson(response.trim(), new TypeToken<ArrayList<GetwshnotifyResponse.GetwshnotifyItem>>(){}.getType());
		return res;
	}

}
