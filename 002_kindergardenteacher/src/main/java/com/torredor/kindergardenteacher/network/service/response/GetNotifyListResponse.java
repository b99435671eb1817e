/*
 * A flat record of a single notice: its key, author name and avatar, title, school key, publish
 * time and body. All are strings that start empty.
 */
package com.torredor.kindergardenteacher.network.service.response;

import cn.android_mobile.core.net.http.ServiceResponse;

public class GetNotifyListResponse extends ServiceResponse{
	/** 通知公告的标识  */
	public String notkey = "";
	
	/** 添加人姓名  */
	public String teachername = "";
	
	/** 人物头像  */
	public String teacherimage = "";
	
	/** 公告标题  */
	public String nottitle = "";
	
	/** 学校标识  */
	public String schoolkey = "";
	
	/** 公告发布更新时间  */
	public String notfbdate = "";
	
	/** 公告正文  */
	public String nottext = "";

}
