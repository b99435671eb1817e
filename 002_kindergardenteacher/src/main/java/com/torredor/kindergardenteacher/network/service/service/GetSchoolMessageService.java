/*
 * Posts to URL_GetSchoolMessage; the reply, expected to be a JSON array, is parsed into
 * GetSchoolMessageItem objects held by a new GetSchoolMessageResponse.
 */
package com.torredor.kindergardenteacher.network.service.service;

import cn.android_mobile.core.enums.RequestType;
import cn.android_mobile.core.net.http.Service;
import cn.android_mobile.core.net.http.ServiceRequest;
import cn.android_mobile.core.net.http.ServiceResponse;

import com.google.gson.reflect.TypeToken;
import com.torredor.kindergardenteacher.network.service.UrlMgr;
import com.torredor.kindergardenteacher.network.service.response.GetSchoolMessageResponse;

import java.util.ArrayList;

/**
 * 获取园务通知列表
 */

public class GetSchoolMessageService extends Service {

	@Override
	protected ServiceResponse execute(ServiceRequest request) {
		String response = request(RequestType.POST, UrlMgr.URL_GetSchoolMessage, request);
		if(response == null)
			return null;
		GetSchoolMessageResponse res = new GetSchoolMessageResponse();
		// The text is trimmed before parsing; a parse failure is not handled here and reaches the
		// caller as JsonSyntaxException, and a blank reply leaves list null.
		res.list = g.fromJson(response.trim(), new TypeToken<ArrayList<GetSchoolMessageResponse.GetSchoolMessageItem>>(){}.getType());
		return res;
	}

}
