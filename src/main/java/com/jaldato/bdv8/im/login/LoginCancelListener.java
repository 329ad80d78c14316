/*
 * Lets the user abort a LoginTask: when its progress dialog is cancelled, this gets the shared
 * XMPP connection through the task's context and disconnects it, skipping the disconnect when it
 * is not connected.
 */
package com.jaldato.bdv8.im.login;

import android.content.DialogInterface;

import com.jaldato.bdv8.im.manager.XmppConnectionManager;

import org.jivesoftware.smack.XMPPConnection;

/**
 * 登录取消事件监听类
 * 
 */
final class LoginCancelListener implements DialogInterface.OnCancelListener {
	final LoginTask task;

	LoginCancelListener(LoginTask loginTask) {
		task = loginTask;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		XMPPConnection connection = XmppConnectionManager
				.getInstance(task.context).getConnection();
		if(connection.isConnected()){
			connection.disconnect();
		}
	}
}
