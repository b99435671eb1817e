/*
 * Posts the request to UrlMgr.URL_Getnowweekdate and wraps the reply, read as an array of
 * GetnowweekdateItem, in a fresh GetnowweekdateResponse.
 */
package com.torredor.kindergardenteacher.network.service.service;

import cn.android_mobile.core.enums.RequestType;
import cn.android_mobile.core.net.http.Service;
import cn.android_mobile.core.net.http.ServiceRequest;
import cn.android_mobile.core.net.http.ServiceResponse;

import com.google.gson.reflect.TypeToken;
import com.torredor.kindergardenteacher.network.service.UrlMgr;
import com.torredor.kindergardenteacher.network.service.response.GetnowweekdateResponse;

import java.util.ArrayList;

/**
 * 获取本周在上课的日期
 */

public class GetnowweekdateService extends Service {

	@Override
	protected ServiceResponse execute(ServiceRequest request) {
		String response = request(RequestType.POST, UrlMgr.URL_Getnowweekdate, request);
		// No response object is built when request returns null; the null is returned instead.
		if(response == null)
			return null;
		GetnowweekdateResponse res = new GetnowweekdateResponse();
		// The body is trimmed and parsed with no catch, and whatever the parse returns is put in
		// list unchecked.
		res.list = g.fromJson(response.trim(), new TypeToken<ArrayList<GetnowweekdateResponse.GetnowweekdateItem>>(){}.getType());
		return res;
	}

}
