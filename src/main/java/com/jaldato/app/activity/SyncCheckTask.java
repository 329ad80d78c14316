/*
 * Checks in the background whether the server has newer data than the local database version, and
 * fetches the version list when it does. Back on the main thread it shows the sync dialog when
 * newer data exists and clears the activity's task field.
 */
package com.jaldato.app.activity;

import android.os.AsyncTask;
import android.util.Log;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.util2.ApiClient;
import com.jaldato.bdv8.util2.SoapRequest;
import com.jaldato.bdv8.util2.XmlParser;

final class SyncCheckTask extends AsyncTask {
	final MainTablesActivity activity;

	@Override
	protected final Object doInBackground(Object... params) {
		activity.localDatabaseVersion = activity.dataContainer
				.getLocalDataVersion();
		// 检测 服务器是否有最新的数据库文件，如果有，则更新；
		final String str = new ApiClient(activity).call(SoapRequest.build(10,activity.localDatabaseVersion.dataVersion));
		// Request 10 answers "1" when newer data exists; only then is request 11 sent for the
		// version list.
		if(str != null && str.equals("1")){
			final String jsonStr = new ApiClient(activity).call(SoapRequest.build(11,activity.localDatabaseVersion.dataVersion));
			if (jsonStr != null && !jsonStr.equals("")) {
				final XmlParser xmlParser = new XmlParser();
				activity.databaseVersions = xmlParser.parseDatabaseVersions(jsonStr);
			}
		}
		// The first answer, not the list, is returned so that onPostExecute can decide whether to
		// show the dialog.
		return str;
	}
	@Override
	protected final void onProgressUpdate(Object... values) {
		super.onProgressUpdate((Integer[])values);
	}
	@Override
	protected final void onPostExecute(Object result) {
		String str=(String)result;
		super.onPostExecute(str);
		Log.d("mSyncCheckListener@@@@@@@@@@@@@@@@@@@@result", str);
		if (str != null && str.equals("1")) {//存在最新的数据库
			MainTablesActivity.showSyncDialog(activity,
					activity.getResources().getString(R.string.sync_note),
					activity.getResources().getString(R.string.sync_content));
		}
		// The field is reset in every case, letting MainTabCheckListener start the next check.
		activity.syncCheckTask = null;
	}

	public SyncCheckTask(MainTablesActivity activity) {
		this.activity=activity;
	}

}
