/*
 * Parameters for a payment from one UID to a named mobile recipient, with integer amount, channel
 * and type.
 */
package com.jaldato.bdv8.im.model;

public class UserPayParamInfo {
	public String fromUID;
	public String toName;
	public String toMobile;
	public int payment;
	public int payByChannel;
	public String comment;
	public String comment1;
	public String transactCode;
	public int payType;
}
