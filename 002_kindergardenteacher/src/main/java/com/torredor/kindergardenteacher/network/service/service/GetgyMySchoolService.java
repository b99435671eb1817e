/*
 * Posts the request to UrlMgr.URL_GetgyMySchool and returns the body parsed as a single
 * GetgyMySchoolResponse, or null.
 */
package com.torredor.kindergardenteacher.network.service.service;

import cn.android_mobile.core.enums.RequestType;
import cn.android_mobile.core.net.http.Service;
import cn.android_mobile.core.net.http.ServiceRequest;
import cn.android_mobile.core.net.http.ServiceResponse;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.torredor.kindergardenteacher.network.service.UrlMgr;
import com.torredor.kindergardenteacher.network.service.response.GetgyMySchoolResponse;

/**
 * 园长查看我的学校
 */

public class GetgyMySchoolService extends Service {

	@Override
	protected ServiceResponse execute(ServiceRequest request) {
		// Starts as null so that the catch path returns null without any extra assignment.
		GetgyMySchoolResponse res = null;
		String response = request(RequestType.POST, UrlMgr.URL_GetgyMySchool, request);
		if(response == null)
			return null;
		try {
			// The body goes to the parser untrimmed; on a JsonSyntaxException the stack trace is
			// printed and res stays at its initial null.
			res = g.fromJson(response.toString(),new TypeToken<GetgyMySchoolResponse>(){}.getType());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return res;
	}
}
