/*
 * A reply holding a list of teacher name and phone pairs, which starts empty.
 */
package com.torredor.kindergardenteacher.network.service.response;

import cn.android_mobile.core.net.http.ServiceResponse;

import java.util.ArrayList;

public class GetMailListResponse extends ServiceResponse{
	/**内容列表*/
	public ArrayList<GetMailListItem> list=new ArrayList<GetMailListItem>();
    /**
     * This is a static nested class, so it can be instantiated on its own.
     */
    public static class GetMailListItem extends ServiceResponse
    {
    	/**老师姓名*/
		public String teachername = "";
		
		/**老师手机号*/
		public String teacherphone = "";
    }
}
