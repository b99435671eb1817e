/*
 * Carries the login reply: teacher identity, school, a 0|1 success flag and classjson, the list of
 * the teacher's classes. ClassjsonItem is a static nested class, so it can be built without a
 * LoginResponse instance.
 */
package com.torredor.kindergardenteacher.network.service.response;

import cn.android_mobile.core.net.http.ServiceResponse;

import java.util.ArrayList;

public class LoginResponse extends ServiceResponse {

	public LoginResponse() {}

	/**
	 * 教师名称
	 */
	public String teachername = "";
	/**
	 * 是否登录成功 0|1
	 */
	public String loginflg = "";
	/**
	 * 教师主键
	 */
	public String teacherkey = "";
	/**
	 * 教师头像
	 */
	public String teacherimage = "";
	/**
	 * 教师身份 1 主班 2副班 3 配班 4 厨房 5 后勤
	 */
	public String teachersf = "";
	/**
	 * 学校主键
	 */
	public String schoolkey = "";
	/**
	 * 学校名称
	 */
	public String schoolname = "";

	/**
	 * 老师班级信息
	 */
	public ArrayList<ClassjsonItem> classjson = new ArrayList<ClassjsonItem>();

	

	/*
	 * 老师所带班级实体类
	 */
	public static class ClassjsonItem extends ServiceResponse {

		/**
		 * 班级名称
		 */
		public String classname = "";
		/**
		 * 班级主键
		 */
		public String classkey = "";

		
	}

}
