/*
 * Runs when login finishes. It logs whether the shared XMPP connection is connected and opens the
 * main tabs screen. On the first run it also clears the first start flag, and it finishes the
 * login screen so that screen does not stay behind.
 */
package com.jaldato.app.activity;

import android.content.Intent;
import android.util.Log;

import com.jaldato.bdv8.im.login.LoginCallback;
import com.jaldato.bdv8.im.manager.XmppConnectionManager;

final class LoginConnectCallback implements LoginCallback {
	final LoginActivity activity;

	LoginConnectCallback(LoginActivity activity) {
		this.activity=activity;
	}

	@Override
	public final void onComplete() {
		final org.jivesoftware.smack.XMPPConnection conn = XmppConnectionManager.getInstance(
				activity.context).getConnection();
		Log.d(activity.tag,
				"@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@connect state is "
						+ conn.isConnected());
		final Intent intent = new Intent();
		// Both branches open MainTablesActivity; the first start case differs only by clearing the
		// flag.
		if (activity.loginConfig.isFirstStart()) {
			intent.setClass(activity.context, MainTablesActivity.class);
			activity.loginConfig.setFirstStart(false);
		} else {
			intent.setClass(activity.context, MainTablesActivity.class);
		}
		activity.startActivity(intent);
		activity.finish();
	}
}
