/*
 * Gson target for a shared page's title, content and image url. Instances are built only through
 * fromLink, and the class has no setters.
 */
package com.jaldato.bdv8.im.model;

import com.google.gson.Gson;

import java.net.URLDecoder;

/**
 * 网页传来的分享内容（JSON，由Gson按字段名解析）
 */
public class ShareUrl {

	private String title;
	private String content;
	private String imgurl;

	/**
	 * Reads a page's "share:" link: the whole link is decoded, and everything after its first colon is this JSON.
	 * A link that doesn't decode or parse gives null.
	 */
	public static ShareUrl fromLink(String url) {
		try {
			String decoded = URLDecoder.decode(url);
			// If there is no colon, indexOf gives -1 and the whole decoded text is parsed. A null
			// url or malformed JSON throws a runtime exception, and the method then returns null.
			return new Gson().fromJson(decoded.substring(decoded.indexOf(":") + 1), ShareUrl.class);
		} catch (RuntimeException e) {
			return null;
		}
	}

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
