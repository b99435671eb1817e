/*
 * Sends a POST to UrlMgr.URL_SetPerson and hands back the reply decoded into a SetPersonResponse,
 * or null if the reply is missing or invalid.
 */
package com.torredor.kindergardenteacher.network.service.service;

import cn.android_mobile.core.enums.RequestType;
import cn.android_mobile.core.net.http.Service;
import cn.android_mobile.core.net.http.ServiceRequest;
import cn.android_mobile.core.net.http.ServiceResponse;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.torredor.kindergardenteacher.network.service.UrlMgr;
import com.torredor.kindergardenteacher.network.service.response.SetPersonResponse;

/**
 * 保存个人信息
 */

public class SetPersonService extends Service {

	@Override
	protected ServiceResponse execute(ServiceRequest request) {
		SetPersonResponse res = null;
		String response = request(RequestType.POST, UrlMgr.URL_SetPerson, request);
		if(response == null)
			return null;
		try {
			// A JsonSyntaxException here is printed and swallowed, leaving res null for the return
			// below.
			res = g.fromJson(response.toString(),new TypeToken<SetPersonResponse>(){}.getType());
		}catch(JsonSyntaxException e){
			e.printStackTrace();
		}
		return res;
	}
}
