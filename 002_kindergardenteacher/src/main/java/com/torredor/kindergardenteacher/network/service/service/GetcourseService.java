/*
 * Posts the request to UrlMgr.URL_Getcourse and returns the GetcourseItem entries parsed from the
 * JSON array reply inside a new GetcourseResponse.
 */
package com.torredor.kindergardenteacher.network.service.service;

import cn.android_mobile.core.enums.RequestType;
import cn.android_mobile.core.net.http.Service;
import cn.android_mobile.core.net.http.ServiceRequest;
import cn.android_mobile.core.net.http.ServiceResponse;

import com.google.gson.reflect.TypeToken;
import com.torredor.kindergardenteacher.network.service.UrlMgr;
import com.torredor.kindergardenteacher.network.service.response.GetcourseResponse;

import java.util.ArrayList;

/**
 * 获取课程信息
 */

public class GetcourseService extends Service {

	@Override
	protected ServiceResponse execute(ServiceRequest request) {
		String response = request(RequestType.POST, UrlMgr.URL_Getcourse, request);
		if(response == null)
			return null;
		GetcourseResponse res = new GetcourseResponse();
		// Leading and trailing whitespace is trimmed before parsing, and the TypeToken subclass
		// records ArrayList<GetcourseItem> so that elements are built as that item class rather
		// than as generic maps.
		res.list = g.fromJson(response.trim(), new TypeToken<ArrayList<GetcourseResponse.GetcourseItem>>(){}.getType());
		return res;
	}

}
