/*
 * Plain holder for one contact list row: an id with title, subtitle and description text.
 */
package com.jaldato.bdv8.data;

public final class ContactRecord {
	
	// Variant Accessor
	public long id;
	public String title;
	public String description;
	public String subtitle;
}
