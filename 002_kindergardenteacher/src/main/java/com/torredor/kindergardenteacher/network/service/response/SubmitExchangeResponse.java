/*
 * Carries the exchange submission's outcome as one issign string code, which is empty until the
 * reply fills it.
 */
package com.torredor.kindergardenteacher.network.service.response;

import cn.android_mobile.core.net.http.ServiceResponse;

public class SubmitExchangeResponse extends ServiceResponse {
	/**
	 * 0 - 提交成功<br>
	 * 1 - 老师信息错误<br>
	 * 2 - 目标老师信息错误<br>
	 * 3 - 目标班级信息错误<br>
	 * 4 正常<br>
	 */
	public String issign = "";

}
