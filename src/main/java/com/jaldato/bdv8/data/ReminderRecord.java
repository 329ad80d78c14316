/*
 * Plain holder for a reminder: an id, an int rank and its text.
 */
package com.jaldato.bdv8.data;

public final class ReminderRecord {
	
	// Variant Accessor
	public long id;
	public int rank;
	public String text;
}
