/*
 * Mutable bean for one conversation row: the content, sender, time and content type of the last
 * message, with the unread count in noticeSum. Unlike the other fields, headImgUrl is public, has
 * no accessors and stays null until set.
 */
package com.jaldato.bdv8.im.model;

/**
 * 会话列表的一项：与某人的最后一条消息及未读条数
 */
public class ChartHisBean {

	private String id;
	private String content;
	private String from;
	private String noticeTime;
	private int contentType;
	/**
	 * Defaults to 0, so a bean that has not been filled in shows no unread messages.
	 */
	private int noticeSum;
	public String headImgUrl;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getNoticeTime() {
		return noticeTime;
	}

	public void setNoticeTime(String noticeTime) {
		this.noticeTime = noticeTime;
	}

	public int getContentType() {
		return contentType;
	}

	public void setContentType(int contentType) {
		this.contentType = contentType;
	}

	public int getNoticeSum() {
		return noticeSum;
	}

	public void setNoticeSum(int noticeSum) {
		this.noticeSum = noticeSum;
	}
}
