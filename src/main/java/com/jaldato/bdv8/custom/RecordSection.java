/*
 * Holds a titled group of list entries: the title takes position 0 and the items follow it, so the
 * size is the number of items plus one.
 */
package com.jaldato.bdv8.custom;

import java.util.ArrayList;
import java.util.List;

public final class RecordSection {
	final InsuredRecordActivity activity;
	private List<Object> items;
	private String title;
	
	public RecordSection(InsuredRecordActivity activity, String section) {
		this.activity = activity;
		items = new ArrayList<Object>();
		title = section;
	}
	
	public void addItem(Object obj) {
		items.add(obj);
	}
	
	// Position 0 is the section title
	public Object getItem(int pos) {
		return pos == 0 ? title : items.get(pos - 1);
	}
	
	/**
	 * An empty section still has size 1 for its title.
	 */
	public int getSize() {
		return items.size() + 1;
	}

}
