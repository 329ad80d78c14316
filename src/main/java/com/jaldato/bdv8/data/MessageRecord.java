/*
 * Plain holder for a message: an id, its text and an int type.
 */
package com.jaldato.bdv8.data;

public final class MessageRecord {
	
	// Variant Accessor
	public long id;
	public String text;
	public int type;
}
