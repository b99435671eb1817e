/*
 * Holds the selected channel's play address and name, both empty strings rather than null until
 * set, plus an end number.
 */
package com.solnerix.connection;

/**
 * 当前选中的通道：播放地址、通道名称
 */
public class DeclareBean {
	private String playerURL = "";
	private String playName = "";
	private int endNum;

	public String getPlayerURL() {
		return playerURL;
	}

	public void setPlayerURL(String playerURL) {
		this.playerURL = playerURL;
	}

	public String getPlayName() {
		return playName;
	}

	public void setPlayName(String playName) {
		this.playName = playName;
	}

	public void setEndNum(int endNum) {
		this.endNum = endNum;
	}
}
