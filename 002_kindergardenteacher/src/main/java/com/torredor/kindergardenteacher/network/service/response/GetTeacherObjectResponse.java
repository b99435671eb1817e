/*
 * Models one teacher's profile: contact details, school and class names and keys, and an imagelist
 * of picture entries that starts empty.
 */
package com.torredor.kindergardenteacher.network.service.response;

import cn.android_mobile.core.net.http.ServiceResponse;

import java.util.ArrayList;

public class GetTeacherObjectResponse extends ServiceResponse{
	
	/** 老师姓名   */
	public String teachername = "";
	
	/** 老师标识  */
	public String teacherkey = "";
	
	/** 老师头像  */
	public String teacherimage = "";
	
	/** 老师介绍  */
	public String teacherremark = "";
	
	/** 老师电话  */
	public String teacherphone = "";
	
	/** 老师邮箱   */
	public String teacheremail = "";
	
	/** 老师所属学校  */
	public String byschool = "";
	
	/** 学校标识  */
	public String schoolkey = "";
	
	/** 班级名称  */
	public String classname = "";
	
	/** 学校名称  */
	public String schoolname = "";

	/** 班级标识   */
	public String classkey = "";
	
	/** 图片列表   */
	public ArrayList<ImagelistItem> imagelist = new ArrayList<ImagelistItem>();
	/**
	 * This is a static nested class, so picture entries can be created without a
	 * GetTeacherObjectResponse. Each entry pairs an image address with its key.
	 */
	public static class ImagelistItem extends ServiceResponse{
		
		/** 图片地址  */
		public String timage = "";
		
		/** 图片标识  */
		public String imagekey = "";
		
	}
}
