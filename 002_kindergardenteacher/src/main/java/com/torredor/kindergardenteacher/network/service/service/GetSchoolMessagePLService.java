/*
 * Posts to URL_GetSchoolMessagePL and stores the reply array of GetSchoolMessagePLItem in a new
 * GetSchoolMessagePLResponse.
 */
package com.torredor.kindergardenteacher.network.service.service;

import cn.android_mobile.core.enums.RequestType;
import cn.android_mobile.core.net.http.Service;
import cn.android_mobile.core.net.http.ServiceRequest;
import cn.android_mobile.core.net.http.ServiceResponse;

import com.google.gson.reflect.TypeToken;
import com.torredor.kindergardenteacher.network.service.UrlMgr;
import com.torredor.kindergardenteacher.network.service.response.GetSchoolMessagePLResponse;

import java.util.ArrayList;

/**
 * 获取园务通知评论列表
 */

public class GetSchoolMessagePLService extends Service {

	@Override
	protected ServiceResponse execute(ServiceRequest request) {
		String response = request(RequestType.POST, UrlMgr.URL_GetSchoolMessagePL, request);
		if(response == null)
			return null;
		GetSchoolMessagePLResponse res = new GetSchoolMessagePLResponse();
		// The new response is returned even when list ends up null, as for a blank reply; only a
		// null from request makes execute return null. Malformed JSON is not caught and leaves
		// execute by exception.
		res.list = g.fromJson(response.trim(), new TypeToken<ArrayList<GetSchoolMessagePLResponse.GetSchoolMessagePLItem>>(){}.getType());
		return res;
	}

}
