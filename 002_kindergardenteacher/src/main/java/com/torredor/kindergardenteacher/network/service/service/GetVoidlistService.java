/*
 * Posts to URL_GetVoidlist and fills a new GetVoidlistResponse with the reply array parsed into
 * GetVoidlistItem objects.
 */
package com.torredor.kindergardenteacher.network.service.service;

import cn.android_mobile.core.enums.RequestType;
import cn.android_mobile.core.net.http.Service;
import cn.android_mobile.core.net.http.ServiceRequest;
import cn.android_mobile.core.net.http.ServiceResponse;

import com.google.gson.reflect.TypeToken;
import com.torredor.kindergardenteacher.network.service.UrlMgr;
import com.torredor.kindergardenteacher.network.service.response.GetVoidlistResponse;

import java.util.ArrayList;

/**
 * 获取视频监控列表
 */

public class GetVoidlistService extends Service {

	@Override
	protected ServiceResponse execute(ServiceRequest request) {
		String response = request(RequestType.POST, UrlMgr.URL_GetVoidlist, request);
		if(response == null)
			return null;
		GetVoidlistResponse res = new GetVoidlistResponse();
		// Exceptions from Gson are not caught, so malformed text propagates as
		// JsonSyntaxException; a blank reply still returns the response object, but with list
		// null.
		res.list = g.fromJson(response.trim(), new TypeToken<ArrayList<GetVoidlistResponse.GetVoidlistItem>>(){}.getType());
		return res;
	}

}
