/*
 * Plain holder for a note: an id, a count and its text.
 */
package com.jaldato.bdv8.data;

public final class NoteRecord {
	
	// Variant Accessor
	public long id;
	public int count;
	public String text;
}
