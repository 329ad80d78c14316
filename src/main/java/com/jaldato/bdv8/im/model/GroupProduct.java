/*
 * Holder for one product line in a group suggestion; Number starts as the string "0" and both fees
 * start at 0.
 */
package com.jaldato.bdv8.im.model;

public class GroupProduct {
	public String PID = "";
	public String ICC = "";
	public String IPC = "";
	public String Period = "";
	public String Payout="";
	public String Paymode = "";
	public String Number = "0";
	public double BaseFee = 0;
	public double BaseBee = 0;
	
}
