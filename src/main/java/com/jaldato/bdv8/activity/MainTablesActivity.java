/*
 * Hosts four tabbed activities in a TabHost, with a RadioGroup listener switching between them. On
 * creation it forwards a forced logout to LoginActivity, sends a RequestTask after a fresh
 * registration, and starts VersionCheckTask in the background. When the server reports a higher
 * version code, VersionCheckTask opens ConflictSoftDlg for a result, stores the info in
 * DataContainer and broadcasts action_app_need_upgrade, which SafeguardActivity receives.
 * SyncCheckTask asks the server about the local data version and, on "1", fetches dbVersionList
 * and opens ConflictLoginDlg. Dialog results route to ProductSettingAcitvity or AppUpdateActivity,
 * and destroying the activity logs the application out.
 */
package com.jaldato.bdv8.activity;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.RadioGroup;
import android.widget.TabHost;

import cn.sharesdk.framework.ShareSDK;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.bdv8.im.activity.ConflictLoginDlg;
import com.jaldato.bdv8.im.activity.ConflictSoftDlg;
import com.jaldato.bdv8.im.manager.LoginPrefs;
import com.jaldato.bdv8.im.model.AppVersionInfo;
import com.jaldato.bdv8.im.model.DatabaseVersion;
import com.jaldato.bdv8.im.model.LocalDatabaseVersion;
import com.jaldato.bdv8.im.model.LoginConfig;
import com.jaldato.bdv8.insurance.ProductSettingAcitvity;
import com.jaldato.bdv8.net.ApiRequest;
import com.jaldato.bdv8.net.RequestTask;
import com.jaldato.bdv8.net.ResponseParser;
import com.jaldato.bdv8.net.ServerClient;
import com.jaldato.bdv8.net.TaskExecutor;
import com.jaldato.bdv8.safeuard.AppUpdateActivity;

import java.util.ArrayList;

public class MainTablesActivity extends TabActivity {

	TabHost tabHost;
	private LoginConfig loginConfig;
	private LocalDatabaseVersion localDbVersion;
	/**
	 * Each name serves as both the tab tag and its indicator; index 0 is the tab shown first.
	 */
	final String[] tabNames = { "PartnerGroup", "Customer", "Insurance", "Safeguard" };
	private ArrayList<DatabaseVersion> dbVersionList;
	private DataContainer dataContainer = null;

	/**
	 * Request codes that onActivityResult matches; showUpdateDialog uses REQUEST_APP_UPDATE.
	 */
	private final int REQUEST_PRODUCT_SETTING = 2;
	private final int REQUEST_APP_UPDATE = 3;

	/**
	 * Set back to null when a sync check finishes.
	 */
	SyncCheckTask syncCheckTask = null;
	private Context context = null;
	/**
	 * Written by VersionCheckTask.doInBackground on the worker thread and read in its
	 * onPostExecute on the UI thread.
	 */
	private AppVersionInfo appVersionInfo = null;
	private RequestTask.ResultCallback syncCallback = new MessageTemplateCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;

		// A forced logout is handed to LoginActivity with the same body text, and this activity is
		// finished.
		boolean isForceLogout = getIntent().getBooleanExtra("force_logout", false);
		if (isForceLogout) {
			Intent i = new Intent();
			i.putExtra("force_logout", true);
			i.putExtra("body", getIntent().getStringExtra("body"));
			i.setClass(getApplicationContext(), LoginActivity.class);
			startActivity(i);
			finish();
		}
		// Set by LoginActivity after a successful registration.
		boolean isNotice = getIntent().getBooleanExtra("just_register", false);
		if (isNotice) {
			new RequestTask(MainTablesActivity.this, syncCallback)
					.execute(Integer.valueOf(12), Integer.valueOf(0), Integer.valueOf(0));
		}

		setContentView(R.layout.main_tables_activity);

		dataContainer = DataContainer.getInstance(this);
		loginConfig = LoginPrefs.getInstance(this).getConfig();
		tabHost = getTabHost();

		// 伙伴（客户）
		tabHost.addTab(tabHost.newTabSpec(tabNames[0]).setIndicator(tabNames[0])
				.setContent(new Intent(this, PartnerGroupActivity.class)));
		// 客户（联系人）
		tabHost.addTab(tabHost.newTabSpec(tabNames[1]).setIndicator(tabNames[1])
				.setContent(new Intent(this, CustomerActivity.class)));
		// 保单
		tabHost.addTab(tabHost.newTabSpec(tabNames[2]).setIndicator(tabNames[2])
				.setContent(new Intent(this, InsuranceActivity.class)));
		// 账户
		tabHost.addTab(tabHost.newTabSpec(tabNames[3]).setIndicator(tabNames[3])
				.setContent(new Intent(this, SafeguardActivity.class)));

		tabHost.setCurrentTab(0);

		RadioGroup radioGroup = (RadioGroup) findViewById(R.id.main_tab_group);
		radioGroup.setOnCheckedChangeListener(tabChangeListener);

		Intent intent = new Intent(getApplicationContext(), MainTablesActivity.class);
		intent.setAction("android.intent.action.MAIN");
		intent.addCategory("android.intent.category.LAUNCHER");
		Intent login = new Intent(getApplicationContext(), LoginActivity.class);
		login.removeCategory("android.intent.category.LAUNCHER");

		// The version check runs through TaskExecutor, so onCreate does not wait for the network.
		TaskExecutor.execute(new VersionCheckTask(), new Void[0]);

		ShareSDK.initSDK(this);
		ShareSDK.setConnTimeout(20000);
		ShareSDK.setReadTimeout(20000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		((BDV8Application) getApplication()).logout();
	}

	private final class VersionCheckTask extends AsyncTask<Object, Object, Object> {

		@Override
		protected final void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected final Object doInBackground(Object... arg0) {
			ServerClient serverClient = new ServerClient(MainTablesActivity.this);
			String json = serverClient.post(ApiRequest.create(Integer.valueOf(23)));
			// The reply is parsed only when it is non-null, non-empty and not the "_TIMEOUT"
			// marker; otherwise appVersionInfo keeps its earlier value and nothing is shown.
			if (json != null && !json.equals("") && !json.equals("_TIMEOUT")) {
				ResponseParser parser = new ResponseParser();
				appVersionInfo = parser.parseAppVersionInfo(json);
			}
			return null;
		}

		@Override
		protected final void onPostExecute(Object result) {
			super.onPostExecute((Void) result);
			if (appVersionInfo != null) {
				// Example: installed code 5 and server code 6 open the dialog, flag the info,
				// store it and broadcast it; equal codes do nothing.
				if (DataContainer.getVersionCode(MainTablesActivity.this) < appVersionInfo
						.getVersion_code()) {
					showUpdateDialog(MainTablesActivity.this, "软件更新", appVersionInfo.getUpdate_content());
					// The flag is set before the info is stored and broadcast, so both
					// SafeguardActivity's onResume read and its receiver see isNeedUpgrade as
					// true.
					appVersionInfo.isNeedUpgrade = true;
					dataContainer.setAppVersionInfo(appVersionInfo);
					Intent intentFilter = new Intent();
					intentFilter.putExtra("need_upgrade", appVersionInfo);
					intentFilter.setAction("action_app_need_upgrade");
					context.sendBroadcast(intentFilter);
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case REQUEST_PRODUCT_SETTING:
			if (resultCode == RESULT_OK) {
				// The product-setting screen opens only when ProductSettingAcitvity.a is false;
				// SINGLE_TOP reuses that screen if it is already on top.
				if (!ProductSettingAcitvity.a) {
					Intent i = new Intent(this, ProductSettingAcitvity.class);
					i.putExtra("check_result", "1");
					i.putExtra("sync_dblist", dbVersionList);
					i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(i);
				}
			}
			break;

		case REQUEST_APP_UPDATE:
			// OK from the update dialog opened by showUpdateDialog leads to AppUpdateActivity.
			if (resultCode == RESULT_OK) {
				startActivity(new Intent(MainTablesActivity.this, AppUpdateActivity.class));
			}
			break;

		default:
			break;
		}
	}

	static void startTemplateThread(MainTablesActivity activity, String title, String content) {
		new MessageTemplateThread(activity, title, content).start();
	}

	/**
	 * Opened for a result, so the user's answer comes back to onActivityResult under
	 * REQUEST_APP_UPDATE.
	 */
	static void showUpdateDialog(MainTablesActivity activity, String title, String body) {
		Intent intent = new Intent();
		intent.putExtra("title", title);
		intent.putExtra("body", body);
		intent.putExtra("which", 2);
		intent.setClass(activity.getApplicationContext(), ConflictSoftDlg.class);
		activity.startActivityForResult(intent, activity.REQUEST_APP_UPDATE);
	}

	/**
	 * Opened without a result. dbVersionList may still be null if the list request failed or
	 * returned empty.
	 */
	static void showSyncDialog(MainTablesActivity activity, String title, String body) {
		Intent intent = new Intent();
		intent.putExtra("title", title);
		intent.putExtra("body", body);
		intent.putExtra("sync_dblist", activity.dbVersionList);
		intent.putExtra("which", 1);
		intent.setClass(activity.getApplicationContext(), ConflictLoginDlg.class);
		activity.startActivity(intent);
	}

	private RadioGroup.OnCheckedChangeListener tabChangeListener = new TabCheckListener(this);

	final class SyncCheckTask extends AsyncTask<Object, Object, Object> {

		@Override
		protected final Object doInBackground(Object... arg0) {
			// Only the exact reply "1" triggers the second request for the version list. For
			// example, "0" or null skips the list and leaves the list field unchanged.
			localDbVersion = dataContainer.getLocalDataVersion();
			String result = new ServerClient(MainTablesActivity.this).post(ApiRequest
					.create(Integer.valueOf(10), Integer.valueOf(localDbVersion.dataVersion)));
			if (null != result && result.equals("1")) {
				String json = new ServerClient(MainTablesActivity.this).post(ApiRequest
						.create(Integer.valueOf(11), Integer.valueOf(localDbVersion.dataVersion)));
				if (null != json && !json.equals("")) {
					ResponseParser parser = new ResponseParser();
					dbVersionList = parser.parseDatabaseVersions(json);
				}
			}
			// The first reply is returned unchanged, so onPostExecute decides on the same value.
			return result;
		}

		@Override
		protected final void onProgressUpdate(Object... values) {
			super.onProgressUpdate((Integer[]) values);
		}

		@Override
		protected final void onPostExecute(Object result) {
			String res = (String) result;
			super.onPostExecute(res);
			Log.d("mSyncCheckListener@@@@@@@@@@@@@@@@@@@@result", String.valueOf(res));
			// The sync dialog appears only on "1", using texts from string resources.
			if (null != res && res.equals("1")) {
				showSyncDialog(MainTablesActivity.this, getResources().getString(R.string.prompt_warm),
						getResources().getString(R.string.stock_change));
			}
			syncCheckTask = null;
		}
	}
}
