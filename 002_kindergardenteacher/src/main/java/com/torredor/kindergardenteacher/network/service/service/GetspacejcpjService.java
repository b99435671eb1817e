/*
 * Posts to URL_Getspacejcpj and parses the trimmed reply as an array of GetspacejcpjItem,
 * attaching it to a new GetspacejcpjResponse.
 */
package com.torredor.kindergardenteacher.network.service.service;

import cn.android_mobile.core.enums.RequestType;
import cn.android_mobile.core.net.http.Service;
import cn.android_mobile.core.net.http.ServiceRequest;
import cn.android_mobile.core.net.http.ServiceResponse;

import com.google.gson.reflect.TypeToken;
import com.torredor.kindergardenteacher.network.service.UrlMgr;
import com.torredor.kindergardenteacher.network.service.response.GetspacejcpjResponse;

import java.util.ArrayList;

/**
 * 提取亲子空间评价
 */

public class GetspacejcpjService extends Service {

	@Override
	protected ServiceResponse execute(ServiceRequest request) {
		String response = request(RequestType.POST, UrlMgr.URL_Getspacejcpj, request);
		if(response == null)
			return null;
		GetspacejcpjResponse res = new GetspacejcpjResponse();
		// The array goes into a local first so that a null from Gson, as for a blank reply, can be
		// checked before it would replace res.list; malformed JSON still throws
		// JsonSyntaxException out of execute.
		ArrayList<GetspacejcpjResponse.GetspacejcpjItem> list =  g.fromJson(response.trim(), new TypeToken<ArrayList<GetspacejcpjResponse.GetspacejcpjItem>>(){}.getType());
		if (list != null) // 没有评论时回复里没有列表，保留空列表
			res.list = list ;
		return res;
	}

}
