/*
 * Plain holder of public fields for one component entry: title and code texts, a start and end
 * year, a status and a kind.
 */
package com.jaldato.bdv8.data;

public final class ComponentRecord {
	// Variant Accessor
	public String title;
	public String code;
	public String detail;
	public String name;
	public String note;
	public int startYear;
	public int endYear;
	public int status;
	public short kind;
}
