/*
 * Models a list of children, where each entry holds an image, key, name and a dydatecount string.
 */
package com.torredor.kindergardenteacher.network.service.response;

import cn.android_mobile.core.net.http.ServiceResponse;

import java.util.ArrayList;

public class GetdylistResponse extends ServiceResponse{
	/** item   */
	public ArrayList<GetdylistItem> list = new ArrayList<GetdylistItem>();
	/**
	 * This is a non-static inner class. dydatecount must be parsed before any numeric use.
	 */
	public class GetdylistItem extends ServiceResponse{
		
		/** 宝贝头像   */
		public String babyimage = "";
		
		public String dydatecount = "";
		
		/** 宝贝标识   */
		public String babykey = "";
		
		/** 宝贝名称   */
		public String babyname = "";
	}
}
