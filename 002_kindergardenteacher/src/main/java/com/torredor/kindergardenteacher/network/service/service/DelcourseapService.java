/*
 * Posts the request to URL_Delcourseap and maps the reply object onto DelcourseapResponse with the
 * inherited Gson g.
 */
package com.torredor.kindergardenteacher.network.service.service;

import cn.android_mobile.core.enums.RequestType;
import cn.android_mobile.core.net.http.Service;
import cn.android_mobile.core.net.http.ServiceRequest;
import cn.android_mobile.core.net.http.ServiceResponse;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.torredor.kindergardenteacher.network.service.UrlMgr;
import com.torredor.kindergardenteacher.network.service.response.DelcourseapResponse;

/**
 * 删除班级当天的课程安排
 */

public class DelcourseapService extends Service {

	@Override
	protected ServiceResponse execute(ServiceRequest request) {
		DelcourseapResponse res = null;
		String response = request(RequestType.POST, UrlMgr.URL_Delcourseap, request);
		if(response == null)
			return null;
		try {
			// If request yields null or Gson rejects the text, execute returns null; the parse
			// error only goes to the stack trace, so callers cannot tell the two cases apart.
			res = g.fromJson(response.toString(),new TypeToken<DelcourseapResponse>(){}.getType());
		}catch(JsonSyntaxException e){
			e.printStackTrace();
		}
		return res;
	}
}
