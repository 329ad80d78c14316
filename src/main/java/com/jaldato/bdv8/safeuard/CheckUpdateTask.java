/*
 * Checks for a newer app version in the background. onPreExecute shows the progress view and sets
 * the activity's checking flag. doInBackground sends SOAP request 23 and parses the reply into the
 * activity's versionInfo. onPostExecute hides the progress view, then either shows a failure toast
 * or the update details, and clears checking. The activity's versionInfo is the only link between
 * the background step and the UI steps.
 */
package com.jaldato.bdv8.safeuard;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.jaldato.bdv8.util2.ApiClient;
import com.jaldato.bdv8.util2.SoapRequest;
import com.jaldato.bdv8.util2.XmlParser;

/**
 * 检查软件更新
 * 
 */
final class CheckUpdateTask extends AsyncTask<Object, Object, Void> {
	final AppUpdateActivity activity;

	protected final Void doInBackground(Object... params) {
		ApiClient apiClient = new ApiClient(this.activity);
		String method = SoapRequest.build(23);
		String result = apiClient.call(method);
		// A null, empty or _TIMEOUT reply leaves versionInfo untouched, so a result from an
		// earlier check would still be shown.
		if (result == null || result.equals("") || result.equals("_TIMEOUT")) {
			return null;
		} else {
			XmlParser parser = new XmlParser();
			this.activity.versionInfo = parser
					.parseAppVersionInfo(result);
			return null;
		}
	}

	protected final void onPostExecute(Void result) {
		super.onPostExecute(result);
		this.activity.checkProgress.setVisibility(View.GONE);
		if (this.activity.versionInfo == null) {
			Toast.makeText(this.activity, "检查更新失败，请重新检测",
					Toast.LENGTH_LONG).show();
		} else {
			AppUpdateActivity.showUpdateInfo(this.activity);
		}
		this.activity.checking = false;
	}

	private CheckUpdateTask(AppUpdateActivity appUpdateActivity) {
		this.activity = appUpdateActivity;
	}

	CheckUpdateTask(AppUpdateActivity appUpdateActivity, byte unused) {
		this(appUpdateActivity);
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		this.activity.checkProgress.setVisibility(View.VISIBLE);
		this.activity.checking = true;
	}
}
