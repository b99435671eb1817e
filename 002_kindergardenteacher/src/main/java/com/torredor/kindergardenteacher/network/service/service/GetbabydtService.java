/*
 * Posts the request to UrlMgr.URL_Getbabydt and stores the returned JSON array of GetbabydtItem
 * entries in a new GetbabydtResponse.
 */
package com.torredor.kindergardenteacher.network.service.service;

import cn.android_mobile.core.enums.RequestType;
import cn.android_mobile.core.net.http.Service;
import cn.android_mobile.core.net.http.ServiceRequest;
import cn.android_mobile.core.net.http.ServiceResponse;

import com.google.gson.reflect.TypeToken;
import com.torredor.kindergardenteacher.network.service.UrlMgr;
import com.torredor.kindergardenteacher.network.service.response.GetbabydtResponse;

import java.util.ArrayList;

/**
 * 教师查看孩子发布动态列表，里面有评论信息
 */

public class GetbabydtService extends Service {

	@Override
	protected ServiceResponse execute(ServiceRequest request) {
		String response = request(RequestType.POST, UrlMgr.URL_Getbabydt, request);
		if(response == null)
			return null;
		GetbabydtResponse res = new GetbabydtResponse();
		// The trimmed body is read as an ArrayList of items, and there is no catch here, so any
		// exception thrown by the parse leaves execute instead of yielding null.
		res.list = g.fromJson(response.trim(), new TypeToken<ArrayList<GetbabydtResponse.GetbabydtItem>>(){}.getType());
		return res;
	}

}
