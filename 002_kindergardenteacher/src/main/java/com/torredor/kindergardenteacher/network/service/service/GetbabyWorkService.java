/*
 * Posts the request to UrlMgr.URL_GetbabyWork and wraps the JSON array it gets back as the list of
 * a fresh GetbabyWorkResponse.
 */
package com.torredor.kindergardenteacher.network.service.service;

import cn.android_mobile.core.enums.RequestType;
import cn.android_mobile.core.net.http.Service;
import cn.android_mobile.core.net.http.ServiceRequest;
import cn.android_mobile.core.net.http.ServiceResponse;

import com.google.gson.reflect.TypeToken;
import com.torredor.kindergardenteacher.network.service.UrlMgr;
import com.torredor.kindergardenteacher.network.service.response.GetbabyWorkResponse;

import java.util.ArrayList;

/**
 * 根据孩子id，课程、时间来查询出结果
 */

public class GetbabyWorkService extends Service {

	@Override
	protected ServiceResponse execute(ServiceRequest request) {
		String response = request(RequestType.POST, UrlMgr.URL_GetbabyWork, request);
		// A null from request is passed on as null, so callers must tell it apart from a response
		// object whose list came back from the parse.
		if(response == null)
			return null;
		GetbabyWorkResponse res = new GetbabyWorkResponse();
		res.list = g.fromJson(response.trim(), new TypeToken<ArrayList<GetbabyWorkResponse.GetbabyWorkItem>>(){}.getType());
		return res;
	}

}
