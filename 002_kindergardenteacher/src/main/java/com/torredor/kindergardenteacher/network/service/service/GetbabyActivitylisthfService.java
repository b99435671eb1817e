/*
 * Sends the request as a POST to UrlMgr.URL_GetbabyActivitylisthf and turns the JSON array in the
 * reply into the list of a new GetbabyActivitylisthfResponse.
 */
package com.torredor.kindergardenteacher.network.service.service;

import cn.android_mobile.core.enums.RequestType;
import cn.android_mobile.core.net.http.Service;
import cn.android_mobile.core.net.http.ServiceRequest;
import cn.android_mobile.core.net.http.ServiceResponse;

import com.google.gson.reflect.TypeToken;
import com.torredor.kindergardenteacher.network.service.UrlMgr;
import com.torredor.kindergardenteacher.network.service.response.GetbabyActivitylisthfResponse;

import java.util.ArrayList;

public class GetbabyActivitylisthfService extends Service {

	@Override
	protected ServiceResponse execute(ServiceRequest request) {
		String response = request(RequestType.POST, UrlMgr.URL_GetbabyActivitylisthf, request);
		// A null body from request ends the call with null rather than an empty response, so
		// callers must check for null.
		if(response == null)
			return null;
		GetbabyActivitylisthfResponse res = new GetbabyActivitylisthfResponse();
		// The body is trimmed first, and the anonymous TypeToken keeps the item type that erasure
		// would drop; whatever the parse yields, null included, is stored in list without a check.
		res.list = g.fromJson(response.trim(), new TypeToken<ArrayList<GetbabyActivitylisthfResponse.GetbabyActivitylisthfItem>>(){}.getType());
		return res;
	}

}
