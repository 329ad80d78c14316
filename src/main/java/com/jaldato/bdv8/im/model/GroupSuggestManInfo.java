/*
 * Serializable record of the insured person behind a group suggestion; defaults are sex 1, age 0,
 * Plan_Type "2" and TotalFYP "0".
 */
package com.jaldato.bdv8.im.model;

import java.io.Serializable;

public class GroupSuggestManInfo implements Serializable {
	public String PID =""; //建议书ID
	public String UID = "";
	public String INSURED_NAME = "";
	public String FEATURE = "";
	public int INSURED_AGE = 0;
	public int INSURED_SEX = 1;
	public String CREATETIME = "";
	public String Plan_Type = "2";
	public String AllProdDesc = "";
	public String TotalFYP = "0";
}
