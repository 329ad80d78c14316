/*
 * Serializable pair of tag names with their values for an upgrade XML name and version code, plus
 * a url; all fields start null.
 */
package com.jaldato.bdv8.im.model;

import java.io.Serializable;

@SuppressWarnings("serial")
public class UpgradeXml implements Serializable{
	public String xmlname_tag;
	public String vercode_tag;
	public String xmlname_value;
	public String vercode_value;
	public String url;
}
