/*
 * Models an audio-list reply. Each GetVoidlistItem carries its own list of Playlist slots, so data
 * nests from response to items to slots.
 */
package com.torredor.kindergardenteacher.network.service.response;

import cn.android_mobile.core.net.http.ServiceResponse;

import java.util.ArrayList;

public class GetVoidlistResponse extends ServiceResponse{
	/** 内容列表  */
	public ArrayList<GetVoidlistItem> list = new ArrayList<GetVoidlistItem>();
	/**
	 * This is a non-static inner class. Its playlist starts empty, so an item with no slots can
	 * still be iterated without a null check.
	 */
	public class GetVoidlistItem extends ServiceResponse{
		/** 音频标识  */
		public String voidkey = "";
		/** 音频路径  */
		public String voidpath = "";
		/** 学校标识  */
		public String schoolkey = "";
		/** 音频名称 */
		public String voidname = "";
		/** 音频备注  */
		public String voidremark = "";
		/** 音频播放时间   */
		public ArrayList<Playlist> playlist = new ArrayList<Playlist>();
	}
	/**
	 * Declared beside GetVoidlistItem, it serves as the element type of its playlist. Dates and
	 * times are plain strings.
	 */
	public class Playlist extends ServiceResponse{
		/** 结束时间 */
		public String endtime = "";
		/** 开始时间  */
		public String starttime = "";
		/** 播放日期   */
		public String playdate = "";
		/**   播放上下午   */
		public String playampm = "";
	}

}
