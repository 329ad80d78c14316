package com.jaldato.chat.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.jaldato.bdv8.activity.BDV8Application;
import com.jaldato.bdv8.data.ProdDatabaseManager;
import com.jaldato.bdv8.im.manager.LoginPreferences;
import com.jaldato.bdv8.im.manager.XmppConnectionManager;
import com.jaldato.bdv8.im.model.LoginConfig;
import com.jaldato.im.service.AndroidContacterSyncService;
import com.jaldato.im.service.IMChatService;
import com.jaldato.im.service.IMContactService;
import com.jaldato.im.service.IMSystemMsgService;
import com.jaldato.im.service.ReConnectService;

/**
 * Base of the app's screens. It keeps the activity as context and a progress dialog that the login
 * and register tasks share, starts the IM services once a login has gone through and stops them
 * again, and shows the network, storage and exit dialogs.
 */
public class ActivitySupport extends Activity implements LoadingView {

	public Context context = null;
	protected ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		progressDialog = new ProgressDialog(context);
	}

	/**
	 * Called by LoginTask when the login has succeeded and by the offline-message sync when it is
	 * done: starts the IM services (contacts, chat, reconnect, system messages, phone contacts).
	 * Starting a running service again only hands it a new start command.
	 */
	public void showProgress() {
		Context app = context.getApplicationContext();
		app.startService(new Intent(app, IMContactService.class));
		app.startService(new Intent(app, IMChatService.class));
		app.startService(new Intent(app, ReConnectService.class));
		app.startService(new Intent(app, IMSystemMsgService.class));
		app.startService(new Intent(app, AndroidContacterSyncService.class));
	}

	public ProgressDialog getProgressDialog() {
		return progressDialog;
	}

	/**
	 * LoginTask calls this from its background thread; Dialog.dismiss hands itself to the
	 * dialog's own thread.
	 */
	public void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Stops the IM services: after a failed login, before exit and on logout.
	 */
	public void refreshView() {
		Context app = context.getApplicationContext();
		app.stopService(new Intent(app, IMContactService.class));
		app.stopService(new Intent(app, IMChatService.class));
		app.stopService(new Intent(app, ReConnectService.class));
		app.stopService(new Intent(app, IMSystemMsgService.class));
		app.stopService(new Intent(app, AndroidContacterSyncService.class));
	}

	public Context getContext() {
		return context;
	}

	/**
	 * Stops the background work of a finished session (the IM services).
	 */
	public void clearCache() {
		refreshView();
	}

	/**
	 * Logs the user out: auto-login off and saved, IM services stopped, connection closed and the
	 * product database closed. The caller opens the login screen.
	 */
	public void logoutUser() {
		LoginConfig config = LoginPreferences.getInstance(context).getConfig();
		config.setAutoLogin(false);
		LoginPreferences.getInstance(context).saveConfig();
		refreshView();
		XmppConnectionManager.getInstance(context).disconnect();
		ProdDatabaseManager.closeDatabase();
	}

	public BDV8Application getAppHelper() {
		return (BDV8Application) getApplication();
	}

	public ProgressDialog createProgressDialog() {
		return new ProgressDialog(context);
	}

	public boolean isNetworkAvailable() {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * true when a network is up; otherwise a dialog offers the wireless settings.
	 */
	public boolean checkNetwork() {
		if (isNetworkAvailable()) {
			return true;
		}
		new AlertDialog.Builder(context)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle("网络状态提示")
				.setMessage("当前没有可以使用的网络，请设置网络！")
				.setPositiveButton("设置", new OpenWirelessSettingsListener(this))
				.setNegativeButton("取消", new DismissClickListener(this))
				.create().show();
		return false;
	}

	/**
	 * Checks that the SD card is mounted; otherwise a dialog offers the settings or closes the
	 * screen.
	 */
	public boolean refreshState() {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return true;
		}
		new AlertDialog.Builder(context)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle("存储卡提示")
				.setMessage("没有检测到SD卡，请检查手机是否插入了SD卡！")
				.setPositiveButton("设置", new OpenSystemSettingsListener(this))
				.setNegativeButton("退出", new CancelAndFinishListener(this))
				.create().show();
		return false;
	}

	/**
	 * Back key on a tab screen: asks whether to leave the app.
	 */
	public void handleBack() {
		new AlertDialog.Builder(context)
				.setIcon(android.R.drawable.ic_dialog_info)
				.setTitle("退出提示")
				.setMessage("确定要退出吗？")
				.setPositiveButton("确定", new ExitClickListener(this))
				.setNegativeButton("取消", new CancelClickListener(this))
				.create().show();
	}

	/**
	 * The send threads report a failure here too, so the toast is made on the UI thread; called
	 * there, it shows at once.
	 */
	public void showToast(final String text) {
		runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Hides the soft keyboard after the input area has changed.
	 */
	public void updateInputLayout() {
		View focus = getCurrentFocus();
		if (focus != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}
}
