/*
 * Posts the request to UrlMgr.URL_Getdylist and stores the reply, read as an array of
 * GetdylistItem, in the list of a new GetdylistResponse.
 */
package com.torredor.kindergardenteacher.network.service.service;

import cn.android_mobile.core.enums.RequestType;
import cn.android_mobile.core.net.http.Service;
import cn.android_mobile.core.net.http.ServiceRequest;
import cn.android_mobile.core.net.http.ServiceResponse;

import com.google.gson.reflect.TypeToken;
import com.torredor.kindergardenteacher.network.service.UrlMgr;
import com.torredor.kindergardenteacher.network.service.response.GetdylistResponse;

import java.util.ArrayList;

public class GetdylistService extends Service {

	@Override
	protected ServiceResponse execute(ServiceRequest request) {
		String response = request(RequestType.POST, UrlMgr.URL_Getdylist, request);
		if(response == null)
			return null;
		GetdylistResponse res = new GetdylistResponse();
		res.list = g.fromJson(response.trim(), new TypeToken<ArrayList<GetdylistResponse.GetdylistItem>>(){}.getType());
		// The wrapper is returned even if the parse gave null, so a null result here means only
		// that request returned no body.
		return res;
	}

}
