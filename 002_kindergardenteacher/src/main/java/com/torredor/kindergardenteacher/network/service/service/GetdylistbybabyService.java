/*
 * Posts the request to UrlMgr.URL_Getdylistbybaby and parses the untrimmed body into one
 * GetdylistbybabyResponse object.
 */
package com.torredor.kindergardenteacher.network.service.service;

import cn.android_mobile.core.enums.RequestType;
import cn.android_mobile.core.net.http.Service;
import cn.android_mobile.core.net.http.ServiceRequest;
import cn.android_mobile.core.net.http.ServiceResponse;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.torredor.kindergardenteacher.network.service.UrlMgr;
import com.torredor.kindergardenteacher.network.service.response.GetdylistbybabyResponse;

/**
 * 查询孩子的动态
 */

public class GetdylistbybabyService extends Service {

	@Override
	protected ServiceResponse execute(ServiceRequest request) {
		// Left null on a parse failure, so null is returned both for a missing body and for one
		// that is not valid JSON for this type.
		GetdylistbybabyResponse res = null;
		String response = request(RequestType.POST, UrlMgr.URL_Getdylistbybaby, request);
		if(response == null)
			return null;
		try {
			// The TypeToken names a non-generic class, so it behaves the same as passing
			// GetdylistbybabyResponse.class.
			res = g.fromJson(response.toString(),new TypeToken<GetdylistbybabyResponse>(){}.getType());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return res;
	}
}
