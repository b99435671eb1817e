/*
 * Posts the request to UrlMgr.URL_Getdymanager and deserializes the reply body directly as a
 * GetdymanagerResponse.
 */
package com.torredor.kindergardenteacher.network.service.service;

import cn.android_mobile.core.enums.RequestType;
import cn.android_mobile.core.net.http.Service;
import cn.android_mobile.core.net.http.ServiceRequest;
import cn.android_mobile.core.net.http.ServiceResponse;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.torredor.kindergardenteacher.network.service.UrlMgr;
import com.torredor.kindergardenteacher.network.service.response.GetdymanagerResponse;

/**
 * 园长获取动态预览
 */

public class GetdymanagerService extends Service {

	@Override
	protected ServiceResponse execute(ServiceRequest request) {
		GetdymanagerResponse res = null;
		String response = request(RequestType.POST, UrlMgr.URL_Getdymanager, request);
		if(response == null)
			return null;
		try {
			// Only JsonSyntaxException is caught and printed, which leaves res null; any other
			// exception from the parse is not caught here.
			res = g.fromJson(response.toString(),new TypeToken<GetdymanagerResponse>(){}.getType());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		// Null comes back either when request gave no body or when the syntax error above was
		// caught.
		return res;
	}

}
