/*
 * Posts the request to UrlMgr.URL_Getbabysigninlist and wraps the parsed array of
 * GetbabysigninlistItem entries in a fresh GetbabysigninlistResponse.
 */
package com.torredor.kindergardenteacher.network.service.service;

import cn.android_mobile.core.enums.RequestType;
import cn.android_mobile.core.net.http.Service;
import cn.android_mobile.core.net.http.ServiceRequest;
import cn.android_mobile.core.net.http.ServiceResponse;

import com.google.gson.reflect.TypeToken;
import com.torredor.kindergardenteacher.network.service.UrlMgr;
import com.torredor.kindergardenteacher.network.service.response.GetbabysigninlistResponse;

import java.util.ArrayList;

/**
 * 获取孩子上课时点的签到状态
 */

public class GetbabysigninlistService extends Service {

	@Override
	protected ServiceResponse execute(ServiceRequest request) {
		String response = request(RequestType.POST, UrlMgr.URL_Getbabysigninlist, request);
		// A null from request is passed on unchanged, and only a non-null body produces a response
		// object.
		if(response == null)
			return null;
		GetbabysigninlistResponse res = new GetbabysigninlistResponse();
		// The parsed value is assigned as is with no null check, so callers should not assume list
		// is non-null.
		res.list = g.fromJson(response.trim(), new TypeToken<ArrayList<GetbabysigninlistResponse.GetbabysigninlistItem>>(){}.getType());
		return res;
	}

}
