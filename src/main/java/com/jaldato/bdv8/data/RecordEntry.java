/*
 * Plain holder pairing a record id and type code with a year, a month and a remark.
 */
package com.jaldato.bdv8.data;

public final class RecordEntry {
	
	// Variant Accessor
	public long recordId;
	public int typeCode;
	public int yearValue;
	public int monthValue;
	public String remark;
}
