/*
 * Fills CustomerDeletePopWindow's list: the query for window.whichList runs off the UI thread, and
 * only the UI-thread step publishes the result to the window and notifies the adapter.
 */
package com.jaldato.bdv8.custom;

import android.os.AsyncTask;

import java.util.ArrayList;

final class LoadCustomersTask2 extends AsyncTask<Object, Object, Object> {
	final CustomerDeletePopWindow window;

	/**
	 * Holds the result between the two steps, so window.customers changes only on the UI thread
	 * where the adapter reads it.
	 */
	private ArrayList<Object> customers;

	LoadCustomersTask2(CustomerDeletePopWindow cdpw) {
		super();
		this.window = cdpw;
	}

	/**
	 * Loads the whole list in the background; onPostExecute hands it to window.customers.
	 */
	protected final Object doInBackground(Object... params) {
		customers = window.dataContainer.queryCustomerKinds(window.whichList);
		return null;
	}

	protected final void onPostExecute(Object result) {
		super.onPostExecute((Void) result);
		window.customers = customers;
		window.adapter.notifyDataSetChanged();
	}

}
