package com.jaldato.bdv8.partnergroup;

import android.os.AsyncTask;

final class ShareCustomerLoadTask extends AsyncTask {

	final ShareCustomerMultiSelActivity activity;

	ShareCustomerLoadTask(ShareCustomerMultiSelActivity activity) {
		this.activity = activity;
	}

	/**
	 * Fills activity.customers off the UI thread; the list is redrawn on the UI thread afterwards.
	 */
	protected final Object doInBackground(Object... params) {
		activity.customers = activity.dataContainer.queryCustomerKinds(-1);
		return null;
	}

	protected final void onPostExecute(Object result) {
		super.onPostExecute((Void) result);
		activity.adapter.notifyDataSetChanged();
	}

}
