package com.jaldato.bdv8.partnergroup;

import android.os.AsyncTask;

import java.util.ArrayList;

final class ShareCustomerLoadTask extends AsyncTask {

	final ShareCustomerMultiSelActivity activity;

	private ArrayList<Object> customers;

	ShareCustomerLoadTask(ShareCustomerMultiSelActivity activity) {
		this.activity = activity;
	}

	/**
	 * Loads the customers off the UI thread; activity.customers is set and the list is redrawn on the UI thread afterwards.
	 */
	protected final Object doInBackground(Object... params) {
		customers = activity.dataContainer.queryCustomerKinds(-1);
		return null;
	}

	protected final void onPostExecute(Object result) {
		super.onPostExecute((Void) result);
		activity.customers = customers;
		activity.adapter.notifyDataSetChanged();
	}

}
