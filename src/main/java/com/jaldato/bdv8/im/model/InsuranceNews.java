/*
 * Serializable news item with an id, title, content, creation time and integer status, each
 * reached through a getter and setter pair that stores and returns the value unchanged.
 */
package com.jaldato.bdv8.im.model;

import java.io.Serializable;

public class InsuranceNews implements Serializable {
	private String NID;
	private String Title;
	private String Content;
	private String CreateTime;
	private int status;

	public String getNID() {
		return NID;
	}

	/**
	 * The parameter differs from the field only in case, so this assignment reaches the field
	 * without needing this.
	 */
	public void setNID(String nID) {
		NID = nID;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
}
