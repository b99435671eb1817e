/*
 * Models a notice-list reply as a list that starts empty. Each entry adds a reader count and a
 * read flag to the usual notice fields.
 */
package com.torredor.kindergardenteacher.network.service.response;

import cn.android_mobile.core.net.http.ServiceResponse;

import java.util.ArrayList;

public class GetNotifyResponse extends ServiceResponse{
	/**内容列表*/
	public ArrayList<GetNotifyItem> list=new ArrayList<GetNotifyItem>();
    /**
     * This is a non-static inner class, so instances need an enclosing GetNotifyResponse.
     * ydpersonno and isyd stay strings, so they must be parsed or compared as text.
     */
    public class GetNotifyItem extends ServiceResponse
    {
    	/**通知公告标识*/
    	public String notkey = "";
    	
    	/**添加人姓名*/
    	public String teachername = "";
    	
    	/**阅读人数*/
    	public String ydpersonno = "";
    	
    	/**是否阅读*/
    	public String isyd = "";
    	
    	/**人物头像*/
    	public String teacherimage="";
    	
    	/**标题*/
    	public String nottitle = "";
    	
    	/**学校标识*/
    	public String schoolkey = "";
    	
    	/**发布时间*/
    	public String notfbdate = "";
    	
    	/**公告正文*/
    	public String nottext = "";
    }
}
