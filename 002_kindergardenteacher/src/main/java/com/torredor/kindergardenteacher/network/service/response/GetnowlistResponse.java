/*
 * Carries today's attendance tallies as six strings that each start empty; callers must parse
 * them, and Integer.parseInt on an empty value throws NumberFormatException.
 */
package com.torredor.kindergardenteacher.network.service.response;

import cn.android_mobile.core.net.http.ServiceResponse;

public class GetnowlistResponse extends ServiceResponse {

	/**
	 * 今日已签到
	 */
	public String qycount = "";
	/**
	 * 今日已放放笔(粉红色)<br/>
	 */
	public String yffcount = "";
	/**
	 * 今日请假人数(粉红色)<br/>
	 */
	public String qdcount = "";
	/**
	 * 今日外出人数(淡黄色)<br/>
	 */
	public String qtcount = "";
	/**
	 * 今日已签家长人数<br/>
	 */
	public String qyjzcount = "";
	/**
	 * 今日未放放笔(粉红色)<br/>
	 */
	public String wffcount = "";

	

	
}
