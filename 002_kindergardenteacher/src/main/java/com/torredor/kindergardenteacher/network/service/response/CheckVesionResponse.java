/*
 * Holds the fields of a version-check reply as public strings, each starting empty so an unset
 * field reads as "" rather than null.
 */
package com.torredor.kindergardenteacher.network.service.response;

import cn.android_mobile.core.net.http.ServiceResponse;

public class CheckVesionResponse extends ServiceResponse{
	/** 接口标识  */
	public String flg = "";
	
	/** 芒果APKpath路径  */
	public String vpath = "";
	
	/** 芒果APK更新状态  */
	public String updateflg = "";
	
	/** 芒果APK版本号码  */
	public String versionno = "";
	
	/** 芒果APK描述  */
	public String remark = "";
	

}
