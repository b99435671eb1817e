/*
 * Models a news-list reply. It holds a list of news entries, and each entry carries its own list
 * of Fileimage paths, so images sit two levels below the response.
 */
package com.torredor.kindergardenteacher.network.service.response;

import cn.android_mobile.core.net.http.ServiceResponse;

import java.util.ArrayList;

public class GetNewsResponse extends ServiceResponse{
	/**内容列表*/
	public ArrayList<GetNewsItem> list = new ArrayList<GetNewsItem>();
    /**
     * This is a non-static inner class, so it needs an enclosing GetNewsResponse. The comment
     * count plno is a string and must be parsed before any arithmetic.
     */
    public class GetNewsItem extends ServiceResponse
    {
    	/**老师姓名*/
    	public String teachername = "";
    	
    	/**老师图像*/
    	public String teacherimage = "";
    	
    	/**新闻标题*/
    	public String newtitle = "";
    	
    	/**新闻标识*/
    	public String newkey = "";
    	
    	/**学校标识*/
    	public String schoolkey = "";
    	
    	/**新闻发布日期*/
    	public String newfbdate = "";
    	
    	/**评论数*/
    	public String plno = "";
    	
    	/**新闻正文*/
    	public String newtext = "";
    	
    	/**图片集合*/
    	public ArrayList<Fileimage> fileimage = new ArrayList<Fileimage>();
    }
    /**
     * Declared on the response rather than inside GetNewsItem, it is the element type of
     * GetNewsItem.fileimage.
     */
    public class Fileimage extends ServiceResponse
    {
    	/**路径*/
    	public String imagepath = "";
    }
}
