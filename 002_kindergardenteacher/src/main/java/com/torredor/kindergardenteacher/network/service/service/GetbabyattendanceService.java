/*
 * Posts the request to UrlMgr.URL_Getbabyattendance and parses the full body as a single
 * GetbabyattendanceResponse.
 */
package com.torredor.kindergardenteacher.network.service.service;

import cn.android_mobile.core.enums.RequestType;
import cn.android_mobile.core.net.http.Service;
import cn.android_mobile.core.net.http.ServiceRequest;
import cn.android_mobile.core.net.http.ServiceResponse;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.torredor.kindergardenteacher.network.service.UrlMgr;
import com.torredor.kindergardenteacher.network.service.response.GetbabyattendanceResponse;

/**
 * 通过班级id获取班级中孩子的签到信息
 */

public class GetbabyattendanceService extends Service {

	@Override
	protected ServiceResponse execute(ServiceRequest request) {
		GetbabyattendanceResponse res = null;
		String response = request(RequestType.POST, UrlMgr.URL_Getbabyattendance, request);
		if(response == null)
			return null;
		// The body is parsed as-is with no trim, since toString on a String yields the same
		// string.
		try {
			// A JsonSyntaxException here is only printed, and res keeps its initial null, so the
			// caller gets null exactly as when no body came back.
			res = g.fromJson(response.toString(),new TypeToken<GetbabyattendanceResponse>(){}.getType());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return res;
	}
}
