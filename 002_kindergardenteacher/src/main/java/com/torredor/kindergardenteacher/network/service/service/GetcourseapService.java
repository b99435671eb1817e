/*
 * Posts the request to UrlMgr.URL_Getcourseap and returns a GetcourseapResponse whose list holds
 * the GetcourseapItem entries parsed from the reply.
 */
package com.torredor.kindergardenteacher.network.service.service;

import cn.android_mobile.core.enums.RequestType;
import cn.android_mobile.core.net.http.Service;
import cn.android_mobile.core.net.http.ServiceRequest;
import cn.android_mobile.core.net.http.ServiceResponse;

import com.google.gson.reflect.TypeToken;
import com.torredor.kindergardenteacher.network.service.UrlMgr;
import com.torredor.kindergardenteacher.network.service.response.GetcourseapResponse;

import java.util.ArrayList;

/**
 * 获取老师的行为点信息
 */

public class GetcourseapService extends Service {

	@Override
	protected ServiceResponse execute(ServiceRequest request) {
		String response = request(RequestType.POST, UrlMgr.URL_Getcourseap, request);
		// A null body short-circuits to a null result before any response object is created.
		if(response == null)
			return null;
		GetcourseapResponse res = new GetcourseapResponse();
		// No exception handling surrounds the parse, so a malformed body fails the call rather
		// than returning null.
		res.list = g.fromJson(response.trim(), new TypeToken<ArrayList<GetcourseapResponse.GetcourseapItem>>(){}.getType());
		return res;
	}

}
