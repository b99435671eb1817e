/*
 * A flat record of one day's exchange entry for a child. It holds status strings for water, stool,
 * sleep, mood and temperature, plus text, keys and a date. It has no list, and every field
 * defaults to an empty string.
 */
package com.torredor.kindergardenteacher.network.service.response;

import cn.android_mobile.core.net.http.ServiceResponse;

public class GetBabynowdateExchangeResponse extends ServiceResponse{
	
	/** 水   */
	public String waterstate = "";

	/** 宝贝标识  */
	public String babykey = "";
	
	/** 大小便   */
	public String stoolstate = "";
	
	/** 学校标识   */
	public String schoolkey = "";
	
	/** 交流的文字   */
	public String exstate = "";
	
	/** 睡眠  */
	public String sleepstate = "";
	
	/** 接口数据返回标示   */
	public String flg = "";
	
	/** 心情的状况   */
	public String moodstate = "";
	
	/** 备注  */
	public String remark = "";
	
	/** 交流标识  */
	public String exchangekey = "";
	
	/** 交流日期  */
	public String exchangedate = "";
	
	/** 体温状况  */
	public String tempstate = "";
	
}
