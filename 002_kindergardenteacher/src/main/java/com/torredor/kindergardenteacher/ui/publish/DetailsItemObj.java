/*
 * Holds one row of a details page, either a comment or a reply to one, as plain string fields with
 * accessors. It does no checking or conversion, so every field stays null until set and is
 * returned exactly as stored.
 */
package com.torredor.kindergardenteacher.ui.publish;

/**
 * 详情页的一条评论或回复
 */
public class DetailsItemObj {
	/** "comment" 评论 | "commenthf" 回复 */
	private String type;
	private String time;
	private String name;
	private String commentkey;
	private String itemkey;
	private String content;
	private String headImg;

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Time is kept as text, so any formatting or parsing is left to the caller.
	 */
	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCommentkey() {
		return commentkey;
	}

	public void setCommentkey(String commentkey) {
		this.commentkey = commentkey;
	}

	public String getItemkey() {
		return itemkey;
	}

	public void setItemkey(String itemkey) {
		this.itemkey = itemkey;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}
}
