/*
 * Keeps one GetTeacherObjectResponse for the whole process through a lazily created single
 * instance, starting from an empty response.
 */
package com.torredor.kindergardenteacher.network.module;

import com.torredor.kindergardenteacher.network.service.response.GetTeacherObjectResponse;

/**
 * 老师个人信息实体
 */
public class MyProfileModule {
	private static MyProfileModule profileModule = null;

	public static MyProfileModule getInstanse() {
		if (profileModule == null) {
			profileModule = new MyProfileModule();
		}
		return profileModule;
	}

	/**
	 * Private, so every caller shares the one instance from getInstanse; the public field and its
	 * accessors read and write the same value.
	 */
	private MyProfileModule() {
	}

	public GetTeacherObjectResponse getmProfileResponse() {
		return mProfileResponse;
	}

	public void setmProfileResponse(GetTeacherObjectResponse mProfileResponse) {
		this.mProfileResponse = mProfileResponse;
	}

	public GetTeacherObjectResponse mProfileResponse = new GetTeacherObjectResponse();

}
