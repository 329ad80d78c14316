/*
 * Runs an XMPP login off the UI thread behind a progress dialog and reports the outcome. The
 * constructor gathers the dialog, context and saved LoginConfig and hooks LoginCancelListener to
 * the dialog. doLogin connects if needed, logs in with the saved credentials, sends an unavailable
 * presence and syncs offline messages, returning 0 on success or 3, 4 or 5 on failure.
 * onPostExecute then either saves the config and calls the LoginCallback, or shows an error toast,
 * disconnects and refreshes the view. setCallback must run before execute for the callback to be
 * seen.
 */
package com.jaldato.bdv8.im.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.chat.activity.LoadingView;
import com.jaldato.bdv8.im.manager.LoginPreferences;
import com.jaldato.bdv8.im.manager.OfflineMessageNotifier;
import com.jaldato.bdv8.im.manager.UserInfoStore;
import com.jaldato.bdv8.im.manager.XmppConnectionManager;
import com.jaldato.bdv8.im.model.LoginConfig;

import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.XMPPError;

/**
 * 登陆验证实现小类
 * 
 */
public final class LoginTask extends AsyncTask<String, Object, Integer> {
	private LoadingView activity;
	private ProgressDialog progressDialog;
	private LoginConfig loginConfig;
	/**
	 * Package-private so LoginCancelListener can reach the same connection through this context.
	 */
	Context context;
	private boolean cancelled = false;
	private DataContainer dataContainer = null;
	private UserInfoStore userInfoStore = null;	
	/**
	 * Invoked only on result 0 and may stay null.
	 */
	private LoginCallback callback;
	public LoginTask(LoadingView view) {
		activity = view;
		progressDialog = activity.getProgressDialog();
		
		context = activity.getContext();
		loginConfig = LoginPreferences.getInstance(context).getConfig();
		
		dataContainer = DataContainer.getInstance(context);
		userInfoStore = UserInfoStore.getInstance(context);

		// Cancelling the dialog disconnects the shared connection that doLogin is using.
		progressDialog.setOnCancelListener(new LoginCancelListener(this));

	}

	public void cancel() {
		cancelled = true;
	}

	@Override
	protected void onPreExecute() {
		progressDialog.setTitle("请稍等");
		progressDialog.setMessage("正在登录...");
		// The back key may cancel the dialog and fire the disconnect listener, but a touch outside
		// it does not.
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);

		progressDialog.show();
		super.onPreExecute();
	}

	@Override
	protected Integer doInBackground(String... arg0) {
		return doLogin();
	}

	@Override
	protected void onProgressUpdate(Object... progress) {
	}

	@Override
	protected void onPostExecute(Integer result) {
		// Any exception from dismiss is printed and swallowed so the result is still handled
		// below.
		try {
			progressDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		XMPPConnection con = XmppConnectionManager.getInstance(context)
				.getConnection();

		// doLogin yields 0 for success, 3 for XMPP error 401 or 403, 4 for other XMPP errors and 5
		// for any other exception; each failure case disconnects, so the next doLogin connects
		// afresh.
		switch (result) {
		case 0:
			// Blanking the password before saveConfig keeps it out of storage when remember is
			// off; the login has already used it.
			if (loginConfig.isRemember() == false) {
				loginConfig.setPassword("");
			}
			loginConfig.setOnline(true);
			loginConfig.setAutoLogin(true);
			LoginPreferences.getInstance(context).saveConfig();

			activity.showProgress();
			if (callback != null)
				callback.onComplete();
			break;
		case 3:
			Toast.makeText(context,
					context.getResources().getString(R.string.auth_error),
					Toast.LENGTH_SHORT).show();
			if (con.isConnected()) {
				con.disconnect();
			}
			activity.refreshView();
			break;
		case 4:
			Toast
					.makeText(context,
							context.getResources().getString(R.string.xmpp_fail_error),
							Toast.LENGTH_SHORT).show();
			if (con.isConnected()) {
				con.disconnect();
			}
			activity.refreshView();
			break;
		case 5:
			Toast
					.makeText(context,
							context.getResources().getString(R.string.mas_fail_error),
							Toast.LENGTH_SHORT).show();
			if (con.isConnected()) {
				con.disconnect();
			}
			activity.refreshView();
			break;
		case 6:
			if (con.isConnected()) {
				con.disconnect();
			}
			activity.refreshView();
			break;
		case 7:
			if (con.isConnected()) {
				con.disconnect();
			}
			activity.refreshView();
			Toast.makeText(context, context.getResources().getString(R.string.websoc_connect_return_error),
					Toast.LENGTH_SHORT).show();
		default:
			break;
		}
		super.onPostExecute(result);
	}

	public void setCallback(LoginCallback callback) {
		this.callback = callback;
	}

	private Integer doLogin() {
		String username = loginConfig.getUsername();
		String password = loginConfig.getPassword();

		try {
			XMPPConnection connection = XmppConnectionManager.getInstance(
					context).getConnection();
			// XmppConnectionManager shares one connection, so an open one is reused instead of
			// reconnected.
			if(!connection.isConnected()){
				connection.connect();
			}
			Log.d("LoginTask", "##################3connect state is "+connection.isConnected());
			OfflineMessageNotifier notifier = OfflineMessageNotifier
					.getInstance(activity);
			connection.login(username, password);
			
			activity.dismissProgress();
			// After login an unavailable presence is sent, then offline messages are pulled over
			// the same connection.
			connection
					.sendPacket(new Presence(Presence.Type.unavailable));
			notifier.syncOfflineMessages(connection);

		} catch (Exception e) {
			if (e instanceof XMPPException) {
				XMPPError err = ((XMPPException) e).getXMPPError();
				// Starting at 5 means an XMPPException without an XMPPError falls to the last else
				// and returns 4; an error code of 401 instead returns 3, which shows the
				// auth_error toast.
				int errcode = 5;
				if (err != null) {
					errcode = err.getCode();
				}
				if (errcode == 401) {
					return Integer.valueOf(3);
				} else if (errcode == 403) {
					return Integer.valueOf(3);
				} else {
					return Integer.valueOf(4);
				}
			} else {
				e.printStackTrace();
			}
			// Only non-XMPP exceptions reach this, and 5 maps to the mas_fail_error toast.
			return Integer.valueOf(5);

		}

		return Integer.valueOf(0);
	}


}
