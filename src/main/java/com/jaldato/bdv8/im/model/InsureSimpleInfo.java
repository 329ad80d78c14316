/*
 * Serializable summary of one insurance application: date, number and an integer relateInsurant
 * that starts at 0.
 */
package com.jaldato.bdv8.im.model;

import java.io.Serializable;

public class InsureSimpleInfo implements Serializable {
	public String insureDate="";   //投保日期
	public String insureNub="";
	public int relateInsurant;
}
