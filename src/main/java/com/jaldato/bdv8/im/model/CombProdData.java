/*
 * Plain string holder for a combined product record, where every field starts as an empty string
 * rather than null.
 */
package com.jaldato.bdv8.im.model;

public class CombProdData {
	public String PID = "";
	public String Name ="";
	public String Age = "";
	public String Sex ="";
	public String Feature ="";
	public String CreateTime ="";
	public String AllProdDesc = "";
	public String TotalFYP = "";
}
