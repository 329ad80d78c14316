package com.jaldato.bdv8.custom;

import android.os.AsyncTask;

final class LoadCustomersTask2 extends AsyncTask<Object, Object, Object> {
	final CustomerDeletePopWindow window;

	LoadCustomersTask2(CustomerDeletePopWindow cdpw) {
		super();
		this.window = cdpw;
	}

	/**
	 * Replaces the whole list in the background. The adapter reads window.customers directly.
	 */
	protected final Object doInBackground(Object... params) {
		window.customers = window.dataContainer.queryCustomerKinds(window.whichList);
		return null;
	}

	protected final void onPostExecute(Object result) {
		super.onPostExecute((Void) result);
		window.adapter.notifyDataSetChanged();
	}

}
