/*
 * Posts the request to UrlMgr.URL_Getcourseplace and hands back the raw reply text in a
 * GetcourseplaceResponse without parsing it.
 */
package com.torredor.kindergardenteacher.network.service.service;

import cn.android_mobile.core.enums.RequestType;
import cn.android_mobile.core.net.http.Service;
import cn.android_mobile.core.net.http.ServiceRequest;
import cn.android_mobile.core.net.http.ServiceResponse;

import com.torredor.kindergardenteacher.network.service.UrlMgr;
import com.torredor.kindergardenteacher.network.service.response.GetcourseplaceResponse;

/**
 * 获取上课地址列表
 */

public class GetcourseplaceService extends Service {

	@Override
	protected ServiceResponse execute(ServiceRequest request) {
		String response = request(RequestType.POST, UrlMgr.URL_Getcourseplace, request);
		if(response == null)
			return null;
		GetcourseplaceResponse res = new GetcourseplaceResponse();
		// Only surrounding whitespace is removed here; any JSON in the text is left for the caller
		// to parse, so this step has no parse that could fail.
		res.result = response.trim();
		return res;
	}
}
