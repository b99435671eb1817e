/*
 * Holds one LoginResponse for the whole process through a lazily created single instance; it
 * starts as an empty LoginResponse.
 */
package com.torredor.kindergardenteacher.network.module;

import com.torredor.kindergardenteacher.network.service.response.LoginResponse;

/**
 * 登录实体
 */
public class LoginModule {
	private static LoginModule loginModule = null;

	public static LoginModule getInstanse() {
		if (loginModule == null) {
			loginModule = new LoginModule();
		}
		return loginModule;
	}

	/**
	 * Private, so getInstanse is the only way to get an instance.
	 */
	private LoginModule() {
	}

	public LoginResponse getmLoginResponse() {
		return mLoginResponse;
	}

	public void setmLoginResponse(LoginResponse mLoginResponse) {
		this.mLoginResponse = mLoginResponse;
	}

	public LoginResponse mLoginResponse = new LoginResponse();

}
