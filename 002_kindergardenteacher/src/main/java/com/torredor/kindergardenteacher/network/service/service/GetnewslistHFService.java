/*
 * Posts the request to UrlMgr.URL_GetnewslistHF and stores the GetnewslistHFItem entries parsed
 * from the reply array in a fresh GetnewslistHFResponse.
 */
package com.torredor.kindergardenteacher.network.service.service;

import cn.android_mobile.core.enums.RequestType;
import cn.android_mobile.core.net.http.Service;
import cn.android_mobile.core.net.http.ServiceRequest;
import cn.android_mobile.core.net.http.ServiceResponse;

import com.google.gson.reflect.TypeToken;
import com.torredor.kindergardenteacher.network.service.UrlMgr;
import com.torredor.kindergardenteacher.network.service.response.GetnewslistHFResponse;

import java.util.ArrayList;

/**
 * 回复管理的内容
 */

public class GetnewslistHFService extends Service {

	@Override
	protected ServiceResponse execute(ServiceRequest request) {
		String response = request(RequestType.POST, UrlMgr.URL_GetnewslistHF, request);
		// A null body returns null before any response is built.
		if(response == null)
			return null;
		GetnewslistHFResponse res = new GetnewslistHFResponse();
		// Parsing runs on the trimmed body with no try block, so any exception it throws leaves
		// execute instead of producing a response.
		res.list = g.fromJson(response.trim(), new TypeToken<ArrayList<GetnewslistHFResponse.GetnewslistHFItem>>(){}.getType());
		return res;
	}

}
