/*
 * Sends a POST to UrlMgr.URL_RelesebabyWork and decodes the JSON reply as a
 * RelesebabyWorkResponse.
 */
package com.torredor.kindergardenteacher.network.service.service;

import cn.android_mobile.core.enums.RequestType;
import cn.android_mobile.core.net.http.Service;
import cn.android_mobile.core.net.http.ServiceRequest;
import cn.android_mobile.core.net.http.ServiceResponse;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.torredor.kindergardenteacher.network.service.UrlMgr;
import com.torredor.kindergardenteacher.network.service.response.RelesebabyWorkResponse;

/**
 * 老师发布亲子作业
 */

public class RelesebabyWorkService extends Service {

	@Override
	protected ServiceResponse execute(ServiceRequest request) {
		RelesebabyWorkResponse res = null;
		String response = request(RequestType.POST, UrlMgr.URL_RelesebabyWork, request);
		// Decoding is skipped when the request helper gives null.
		if(response == null)
			return null;
		try {
			// Decoding failures are printed and leave res null, so null is returned in both
			// failure cases.
			res = g.fromJson(response.toString(),new TypeToken<RelesebabyWorkResponse>(){}.getType());
		}catch(JsonSyntaxException e){
			e.printStackTrace();
		}
		return res;
	}
}
