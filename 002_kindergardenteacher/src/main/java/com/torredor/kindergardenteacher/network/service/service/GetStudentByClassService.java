/*
 * Posts to URL_GetStudentByClass and parses the trimmed reply as an array of
 * GetStudentByClassItem, stored in the list of a new GetStudentByClassResponse.
 */
package com.torredor.kindergardenteacher.network.service.service;

import cn.android_mobile.core.enums.RequestType;
import cn.android_mobile.core.net.http.Service;
import cn.android_mobile.core.net.http.ServiceRequest;
import cn.android_mobile.core.net.http.ServiceResponse;

import com.google.gson.reflect.TypeToken;
import com.torredor.kindergardenteacher.network.service.UrlMgr;
import com.torredor.kindergardenteacher.network.service.response.GetStudentByClassResponse;

import java.util.ArrayList;

/**
 * 获取单个班级里面的宝宝
 */

public class GetStudentByClassService extends Service {

	@Override
	protected ServiceResponse execute(ServiceRequest request) {
		String response = request(RequestType.POST, UrlMgr.URL_GetStudentByClass, request);
		if(response == null)
			return null;
		GetStudentByClassResponse res = new GetStudentByClassResponse();
		// Each array element becomes one item in order; an empty array gives an empty list, a
		// blank reply gives null, and malformed JSON throws JsonSyntaxException out of execute
		// since nothing catches it here.
		res.list = g.fromJson(response.trim(), new TypeToken<ArrayList<GetStudentByClassResponse.GetStudentByClassItem>>(){}.getType());
		return res;
	}

}
