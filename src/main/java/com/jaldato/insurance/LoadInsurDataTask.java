/*
 * Background task that recalculates the activity's yearly rows off the main thread only when
 * detail.ips equals 1. It shows the progress dialog before the work and dismisses it afterwards.
 * It then starts a LoadDataTask with the activity's context, its result callback, the arguments 24
 * and 0, and the order JSON built at that moment.
 */
package com.jaldato.insurance;

import android.os.AsyncTask;

import com.jaldato.bdv8.util2.AsyncTaskRunner;
import com.jaldato.bdv8.util2.LoadDataTask;

final class LoadInsurDataTask extends AsyncTask {
	final SelectedInsurProductAcitivity activity;

	LoadInsurDataTask(SelectedInsurProductAcitivity activity) {
		this.activity = activity;
	}

	protected final Object doInBackground(Object params[]) {
		if (activity.detail.ips == 1)
			SelectedInsurProductAcitivity.calcYearlyRows(activity);
		return null;
	}

	protected final void onPostExecute(Object obj) {
		super.onPostExecute((Void) obj);
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		AsyncTaskRunner.executeTask(
				new LoadDataTask(activity.context, activity.resultCallback),
				24,
				activity.buildOrderJson(), 0);
	}

	protected final void onPreExecute() {
		super.onPreExecute();

		if (activity.progressDialog != null) {
			activity.progressDialog.show();
		}
	}
}
