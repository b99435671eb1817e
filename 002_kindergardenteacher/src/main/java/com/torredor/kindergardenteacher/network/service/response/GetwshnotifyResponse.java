/*
 * Holds a reply listing notices, each with title, text, publish date, key, school key and
 * publisher name and image, all as strings that start empty.
 */
package com.torredor.kindergardenteacher.network.service.response;

import cn.android_mobile.core.net.http.ServiceResponse;

import java.util.ArrayList;

public class GetwshnotifyResponse extends ServiceResponse {

	public ArrayList<GetwshnotifyItem> list = new ArrayList<GetwshnotifyItem>();
	public class GetwshnotifyItem extends ServiceResponse {
		public String notfbdate = "";
		public String notkey = "";
		public String notpersonimage = "";
		public String notpersonname = "";
		public String nottext = "";
		public String nottitle = "";
		public String schoolkey = "";
	}
	
}
