/*
 * Dispatches login screen work by message code. Code 0 runs the data container setup, 2 starts a
 * LoginTask with the screen's login callback, and 3 loads old user data.
 */
package com.jaldato.app.activity;

import android.os.Handler;
import android.os.Message;

import com.jaldato.bdv8.im.login.LoginTask;
import com.jaldato.bdv8.util2.AsyncTaskRunner;
import com.jaldato.bdv8.util2.LoadDataTask;

final class LoginHandler extends Handler {
	final LoginActivity activity;

	LoginHandler(LoginActivity activity) {
		this.activity=activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			new DataSyncTask(activity).execute();
			break;
		case 2:
			final LoginTask task = new LoginTask(activity);
			task.setCallback(activity.loginCallback);
			AsyncTaskRunner.executeTask(task);
			break;
		case 3:
			// The load task gets code 8, the data container's second subscriber id and 0, and its
			// result goes to the old user callback.
			AsyncTaskRunner.executeTask(
					new LoadDataTask(activity, activity.oldUserCallback), 8,
					activity.dataContainer.getSubscriberId2(), 0);
			break;
		default:
			break;
		}
	}
}
