/*
 * Template for a system message: integer type, its description, subject, plain body and HTML body.
 */
package com.jaldato.bdv8.im.model;

public class SysMessageTemplate {
	public int type;
	public String typeDesc = "";
	public String subject = "";
	public String body = "";
	public String htmlBody = "";
}
