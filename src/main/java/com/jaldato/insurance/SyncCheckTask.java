/*
 * Shows the progress bar, then reads the local data version and queries the server on a background
 * thread. The raw answer of the first call goes to applySyncState on the main thread, and any
 * parsed version list is left in activity.dbVersions.
 */
package com.jaldato.insurance;

import android.os.AsyncTask;
import android.view.View;

import com.jaldato.bdv8.util2.ApiClient;
import com.jaldato.bdv8.util2.SoapRequest;
import com.jaldato.bdv8.util2.XmlParser;

/**
 * Asks the server whether a newer product database exists (call 10 with the local data version)
 * and, when it does, fetches the list of versions to apply (call 11). The answer "1" means a sync
 * is needed.
 */
final class SyncCheckTask extends AsyncTask<Object, Object, Object>
{

	final ProductSettingAcitvity activity;

	SyncCheckTask(ProductSettingAcitvity activity)
	{
		this.activity = activity;
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		activity.dbProgressBar.setVisibility(View.VISIBLE);
	}

	@Override
	protected Object doInBackground(Object... params)
	{
		activity.localVersion = activity.dataContainer.getLocalDataVersion();
		// With no local version record, version 0 is sent.
		int version = activity.localVersion == null ? 0 : activity.localVersion.dataVersion;
		String str = new ApiClient(activity).call(SoapRequest.build(10, version));
		// Any answer other than "1", including null, skips the second call and leaves dbVersions
		// as it was.
		if (str != null && str.equals("1")) {
			String xml = new ApiClient(activity).call(SoapRequest.build(11, version));
			// A null or empty reply also leaves dbVersions unchanged.
			if (xml != null && !xml.equals("")) {
				activity.dbVersions = new XmlParser().parseDatabaseVersions(xml);
			}
		}
		// The result is the first answer, not the version list, and it may be null.
		return str;
	}

	@Override
	protected void onPostExecute(Object result)
	{
		super.onPostExecute(result);
		ProductSettingAcitvity.applySyncState(activity, (String) result);
	}
}
