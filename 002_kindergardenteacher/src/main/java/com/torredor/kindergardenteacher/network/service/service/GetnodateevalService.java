/*
 * Posts the request to UrlMgr.URL_Getnodateeval and returns a new GetnodateevalResponse whose list
 * is the reply parsed as GetnodateevalItem entries.
 */
package com.torredor.kindergardenteacher.network.service.service;

import cn.android_mobile.core.enums.RequestType;
import cn.android_mobile.core.net.http.Service;
import cn.android_mobile.core.net.http.ServiceRequest;
import cn.android_mobile.core.net.http.ServiceResponse;

import com.google.gson.reflect.TypeToken;
import com.torredor.kindergardenteacher.network.service.UrlMgr;
import com.torredor.kindergardenteacher.network.service.response.GetnodateevalResponse;

import java.util.ArrayList;

/**
 * 获取无时间的评课记录
 */

public class GetnodateevalService extends Service {

	@Override
	protected ServiceResponse execute(ServiceRequest request) {
		String response = request(RequestType.POST, UrlMgr.URL_Getnodateeval, request);
		// Null is forwarded when request returns no body.
		if(response == null)
			return null;
		GetnodateevalResponse res = new GetnodateevalResponse();
		// The anonymous TypeToken subclass captures ArrayList<GetnodateevalItem> at runtime, and
		// the parsed value is stored as is, without a null check.
		res.list = g.fromJson(response.trim(), new TypeToken<ArrayList<GetnodateevalResponse.GetnodateevalItem>>(){}.getType());
		return res;
	}

}
