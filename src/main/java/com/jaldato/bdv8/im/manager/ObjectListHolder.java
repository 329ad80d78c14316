/*
 * Holds one process-wide list through a lazily built singleton. setItems keeps the given list
 * itself, so caller changes show through getItems, which is null until set and after reset.
 */
package com.jaldato.bdv8.im.manager;

import android.content.Context;

import java.util.ArrayList;

public final class ObjectListHolder {

	private static ObjectListHolder instance = null;
	private Context context;

	private ObjectListHolder(Context context) {
		this.context = context;
	}

	private ArrayList<Object> items;

	public static ObjectListHolder getInstance(Context context) {
		if (instance == null) {
			instance = new ObjectListHolder(context);
		}
		return instance;
	}

	public static void reset() {
		instance = null;
	}

	public final void setItems(ArrayList<Object> items) {
		this.items = items;
	}

	public final ArrayList<Object> getItems() {
		return items;
	}

}
