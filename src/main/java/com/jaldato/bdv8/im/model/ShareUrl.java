package com.jaldato.bdv8.im.model;

/**
 * 网页传来的分享内容（JSON，由Gson按字段名解析）
 */
public class ShareUrl {

	private String title;
	private String content;
	private String imgurl;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getImgurl() {
		return imgurl;
	}
}
