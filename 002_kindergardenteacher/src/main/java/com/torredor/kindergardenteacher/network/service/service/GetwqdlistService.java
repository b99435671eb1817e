/*
 * Posts to URL_Getwqdlist and wraps the reply array, parsed as GetwqdlistItem objects, in a new
 * GetwqdlistResponse.
 */
package com.torredor.kindergardenteacher.network.service.service;

import cn.android_mobile.core.enums.RequestType;
import cn.android_mobile.core.net.http.Service;
import cn.android_mobile.core.net.http.ServiceRequest;
import cn.android_mobile.core.net.http.ServiceResponse;

import com.google.gson.reflect.TypeToken;
import com.torredor.kindergardenteacher.network.service.UrlMgr;
import com.torredor.kindergardenteacher.network.service.response.GetwqdlistResponse;

import java.util.ArrayList;

/**
 * 提取各班未签到（未签退）的幼儿
 */

public class GetwqdlistService extends Service {

	@Override
	protected ServiceResponse execute(ServiceRequest request) {
		String response = request(RequestType.POST, UrlMgr.URL_Getwqdlist, request);
		if(response == null)
			return null;
		GetwqdlistResponse res = new GetwqdlistResponse();
		// No catch surrounds the parse, so a malformed reply raises JsonSyntaxException to the
		// caller; a blank reply sets list to null, and only a null from request returns null.
		res.list = g.fromJson(response.trim(), new TypeToken<ArrayList<GetwqdlistResponse.GetwqdlistItem>>(){}.getType());
		return res;
	}

}
