/*
 * Holds paging and display flags tied to a CustomerManager; the defaults are page size 7, page
 * count 7, enabled and visible.
 */
package com.jaldato.bdv8.im.manager;

public final class ListViewConfig {
	
	final CustomerManager manager;
	
	public int pageSize;
	
	public int pageCount;
	
	public boolean enabled;
	
	public boolean visible;

	public ListViewConfig(CustomerManager manager) {
		this.manager = manager;
		pageSize = 7;
		pageCount = 7;
		enabled = true;
		visible = true;
	}
	
}
