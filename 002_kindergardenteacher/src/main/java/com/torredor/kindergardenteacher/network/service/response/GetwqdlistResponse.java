/*
 * Groups children by class. The outer list holds one entry per class, and each entry's wqd list
 * holds that class's children as WqdItem records. WqdItem is declared at the outer level, so both
 * item types need an enclosing response instance.
 */
package com.torredor.kindergardenteacher.network.service.response;

import cn.android_mobile.core.net.http.ServiceResponse;

import java.util.ArrayList;

public class GetwqdlistResponse extends ServiceResponse {
	public ArrayList<GetwqdlistItem> list = new ArrayList<GetwqdlistItem>();

	public class GetwqdlistItem extends ServiceResponse {
		
		public String schoolkey = "";
		/**
		 * 班级主键
		 */
		public String classkey = "";
		/**
		 * 班级名称
		 */
		public String classname = "";
		public ArrayList<WqdItem> wqd = new ArrayList<WqdItem>();
		
		
	}
	
	public class WqdItem extends ServiceResponse {
		/**
		 * 宝宝主键
		 */
		public String babykey = "";
		/**
		 * 宝宝姓名
		 */
		public String babyname = "";
		/**
		 * 宝宝头像
		 */
		public String babyimage = "";
		
		
		
	}
	
}
