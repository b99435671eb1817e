/*
 * Models a class-list reply as a list of entries that starts empty. Each entry holds school, grade
 * and class keys, a class number and name, and paging values.
 */
package com.torredor.kindergardenteacher.network.service.response;

import cn.android_mobile.core.net.http.ServiceResponse;

import java.util.ArrayList;

public class GetClassListResponse extends ServiceResponse{
	/**内容列表*/
	public ArrayList<GetClassListItem> list=new ArrayList<GetClassListItem>();
    /**
     * This is a static nested class, so entries can be built without an enclosing
     * GetClassListResponse.
     */
    public static class GetClassListItem extends ServiceResponse
    {
    	/**学校标识*/
    	public String schoolkey = "";
    	
    	/**分页参数*/
    	public String pageSize = "";
    	
    	/**年级标识*/
    	public String gradekey = "";
    	
    	/**班级序号*/
    	public String classno = "";
    	
    	/**班级名称*/
    	public String classname = "";
    	
    	/**班级标识*/
    	public String classkey = "";
    	
    	/**分页参数*/
    	public String pageNo = "";
    	
    }
}
