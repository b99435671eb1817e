/*
 * Posts the request to UrlMgr.URL_GetmessageforTeacher and wraps the reply, parsed as an array of
 * GetmessageforTeacherItem, in a new GetmessageforTeacherResponse.
 */
package com.torredor.kindergardenteacher.network.service.service;

import cn.android_mobile.core.enums.RequestType;
import cn.android_mobile.core.net.http.Service;
import cn.android_mobile.core.net.http.ServiceRequest;
import cn.android_mobile.core.net.http.ServiceResponse;

import com.google.gson.reflect.TypeToken;
import com.torredor.kindergardenteacher.network.service.UrlMgr;
import com.torredor.kindergardenteacher.network.service.response.GetmessageforTeacherResponse;

import java.util.ArrayList;

/**
 * 获取教师消息
 */

public class GetmessageforTeacherService extends Service {

	@Override
	protected ServiceResponse execute(ServiceRequest request) {
		String response = request(RequestType.POST, UrlMgr.URL_GetmessageforTeacher, request);
		if(response == null)
			return null;
		GetmessageforTeacherResponse res = new GetmessageforTeacherResponse();
		// The body is trimmed, then parsed with a TypeToken so that the list's element type
		// survives erasure; the result is assigned unchecked, and a parse exception is not caught
		// here.
		res.list = g.fromJson(response.trim(), new TypeToken<ArrayList<GetmessageforTeacherResponse.GetmessageforTeacherItem>>(){}.getType());
		return res;
	}

}
