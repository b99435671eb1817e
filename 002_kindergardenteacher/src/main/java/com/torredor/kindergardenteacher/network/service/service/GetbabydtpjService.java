package com.torredor.kindergardenteacher.network.service.service;

import cn.android_mobile.core.enums.RequestType;
import cn.android_mobile.core.net.http.Service;
import cn.android_mobile.core.net.http.ServiceRequest;
import cn.android_mobile.core.net.http.ServiceResponse;

import com.google.gson.reflect.TypeToken;
import com.torredor.kindergardenteacher.network.service.UrlMgr;
import com.torredor.kindergardenteacher.network.service.response.GetbabydtpjResponse;

import java.util.ArrayList;

/**
 * 获取孩子的评课信息
 */

public class GetbabydtpjService extends Service {

	/**
	 * The body is expected to be a JSON array, which is wrapped in a fresh GetbabydtpjResponse; an
	 * empty body leaves its list empty.
	 */
	@Override
	protected ServiceResponse execute(ServiceRequest request) {
		String response = request(RequestType.POST, UrlMgr.URL_Getbabydtpj, request);
		// Callers must handle null, returned when the request yields no body.
		if(response == null)
			return null;
		GetbabydtpjResponse res = new GetbabydtpjResponse();
		// The trimmed text is parsed with a TypeToken so that each element is built as a
		// GetbabydtpjItem.
		ArrayList<GetbabydtpjResponse.GetbabydtpjItem> list =  g.fromJson(response.trim(), new TypeToken<ArrayList<GetbabydtpjResponse.GetbabydtpjItem>>(){}.getType());
		if (list != null) // 没有评论时回复里没有列表，保留空列表
			res.list = list ;
		return res;
	}

}
