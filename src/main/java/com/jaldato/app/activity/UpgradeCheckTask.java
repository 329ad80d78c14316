/*
 * Asks the server for the latest app version in the background, then compares it with the
 * installed version code on the main thread. When the server's code is higher, it shows the update
 * dialog and marks the info as needing an upgrade. It also stores the info in the data container
 * and broadcasts it under action_app_need_upgrade.
 */
package com.jaldato.app.activity;

import android.content.Intent;
import android.os.AsyncTask;

import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.bdv8.util2.ApiClient;
import com.jaldato.bdv8.util2.SoapRequest;
import com.jaldato.bdv8.util2.XmlParser;

final class UpgradeCheckTask extends AsyncTask {
	final MainTablesActivity activity;

	@Override
	protected final Object doInBackground(Object... params) {
		String str=new ApiClient(activity).call(SoapRequest.build(23));
		// Null, empty and "_TIMEOUT" replies skip parsing, so appVersionInfo keeps whatever it
		// held before.
		if (str != null && (!str.equals("")) && (!str.equals("_TIMEOUT"))) {
			XmlParser xmlParser = new XmlParser();
			activity.appVersionInfo = XmlParser.parseAppVersionInfo(str);
		}
		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute((Void) result);
		if (activity.appVersionInfo != null) {//解析成功
			// 本地版本号
			final int version_local = DataContainer.getVersionCode(activity);
			// For example, installed code 5 and server code 6 trigger the update, while equal
			// codes do nothing.
			if (version_local < activity.appVersionInfo.getVersion_code()) {
				// 更新系统信息
				MainTablesActivity.showSoftUpdateDialog(activity,
						"软件更新", activity.appVersionInfo.getUpdate_content());
				activity.appVersionInfo.isNeedUpgrade = true;
				activity.dataContainer.setAppVersionInfo(activity.appVersionInfo);
				Intent intent = new Intent();
				intent.putExtra("need_upgrade",activity.appVersionInfo);
				intent.setAction("action_app_need_upgrade");
				activity.context.sendBroadcast(intent);
			}
		}

	}

	private UpgradeCheckTask(MainTablesActivity activity) {
		this.activity=activity;
	}

	UpgradeCheckTask(MainTablesActivity activity, byte b) {
		this(activity);
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}
}
