/*
 * Posts to URL_Getwshactivity and turns the trimmed reply, a JSON array, into GetwshactivityItem
 * objects on a new GetwshactivityResponse.
 */
package com.torredor.kindergardenteacher.network.service.service;

import cn.android_mobile.core.enums.RequestType;
import cn.android_mobile.core.net.http.Service;
import cn.android_mobile.core.net.http.ServiceRequest;
import cn.android_mobile.core.net.http.ServiceResponse;

import com.google.gson.reflect.TypeToken;
import com.torredor.kindergardenteacher.network.service.UrlMgr;
import com.torredor.kindergardenteacher.network.service.response.GetwshactivityResponse;

import java.util.ArrayList;

/**
 * 获取待审核的园活动
 */

public class GetwshactivityService extends Service {

	@Override
	protected ServiceResponse execute(ServiceRequest request) {
		String response = request(RequestType.POST, UrlMgr.URL_Getwshactivity, request);
		if(response == null)
			return null;
		GetwshactivityResponse res = new GetwshactivityResponse();
		// Parse failures propagate as JsonSyntaxException instead of being printed as in the
		// single-object services; a blank reply makes list null while execute still returns the
		// response.
		res.list = g.fromJson(response.trim(), new TypeToken<ArrayList<GetwshactivityResponse.GetwshactivityItem>>(){}.getType());
		return res;
	}

}
