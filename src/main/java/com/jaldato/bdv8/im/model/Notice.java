/*
 * Serializable notice bean whose natural order puts the newest notice first. Type and status are
 * stored as int but returned boxed as Integer, which suits ContentValues.put when NoticeManager
 * saves them.
 */
package com.jaldato.bdv8.im.model;

import java.io.Serializable;

/**
 * 通知（系统消息、好友请求、聊天提醒），对应表 im_notice 的一行
 */
public class Notice implements Serializable, Comparable<Notice> {

	private static final long serialVersionUID = 1L;

	private String id;
	private int noticeType;
	private String title;
	private String content;
	private String from;
	private String to;
	private String noticeTime;
	private int status;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Because of autoboxing, the result is never null; an unset type comes back as 0.
	 */
	public Integer getNoticeType() {
		return noticeType;
	}

	public void setNoticeType(int noticeType) {
		this.noticeType = noticeType;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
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

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public String getNoticeTime() {
		return noticeTime;
	}

	public void setNoticeTime(String noticeTime) {
		this.noticeTime = noticeTime;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * 新的通知排在前面
	 */
	@Override
	public int compareTo(Notice another) {
		// A null time counts as the empty string. The comparison is reversed, so a later
		// noticeTime sorts before an earlier one and notices with no time come last.
		String t1 = noticeTime == null ? "" : noticeTime;
		String t2 = another.getNoticeTime() == null ? "" : another.getNoticeTime();
		return t2.compareTo(t1);
	}
}
