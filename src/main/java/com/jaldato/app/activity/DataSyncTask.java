/*
 * Runs the login screen's data container initialization off the main thread; it returns nothing
 * and posts no result.
 */
package com.jaldato.app.activity;

import android.os.AsyncTask;

final class DataSyncTask extends AsyncTask {
	final LoginActivity activity;

	@Override
	protected final Object doInBackground(Object... params) {
		activity.dataContainer.initApp();
		return null;
	}

	DataSyncTask(LoginActivity activity) {
		this.activity=activity;
	}

}
