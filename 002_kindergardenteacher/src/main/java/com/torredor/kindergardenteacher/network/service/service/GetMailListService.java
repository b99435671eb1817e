/*
 * Posts to URL_GetMailList and wraps the reply, a JSON array of GetMailListItem, in a new
 * GetMailListResponse.
 */
package com.torredor.kindergardenteacher.network.service.service;

import cn.android_mobile.core.enums.RequestType;
import cn.android_mobile.core.net.http.Service;
import cn.android_mobile.core.net.http.ServiceRequest;
import cn.android_mobile.core.net.http.ServiceResponse;

import com.google.gson.reflect.TypeToken;
import com.torredor.kindergardenteacher.network.service.UrlMgr;
import com.torredor.kindergardenteacher.network.service.response.GetMailListResponse;

import java.util.ArrayList;

/**
 * 获取学校老师通讯录
 */

public class GetMailListService extends Service {

	@Override
	protected ServiceResponse execute(ServiceRequest request) {
		String response = request(RequestType.POST, UrlMgr.URL_GetMailList, request);
		if(response == null)
			return null;
		GetMailListResponse res = new GetMailListResponse();
		// Whitespace around the array is trimmed first; parse errors are not caught, so a
		// malformed reply throws JsonSyntaxException out of execute, and a blank reply sets list
		// to null.
		res.list = g.fromJson(response.trim(), new TypeToken<ArrayList<GetMailListResponse.GetMailListItem>>(){}.getType());
		return res;
	}

}
