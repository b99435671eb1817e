package com.torredor.kindergardenteacher.network.service.response;

import cn.android_mobile.core.net.http.ServiceResponse;

/**
 * Only flg carries the result; any value other than "1" is not a success.
 */
public class SetPasswordResponse extends ServiceResponse {

	// flg 标志位，0：旧密码错误 1：修改成功 2：修改失败 3：手机号未注册
	public String flg = "";

}
