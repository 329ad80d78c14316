/*
 * Handles the reply to a registration submit: on "1" it starts a LoginTask whose completion
 * reaches the RegisterTask's callback via RegisterCallbackForwarder, otherwise it shows a long
 * retry toast. The reply must be non-null.
 */
package com.jaldato.bdv8.im.login;

import android.util.Log;
import android.widget.Toast;

import com.jaldato.bdv8.util2.ResultCallback;

final class RegisterSubmitListener implements ResultCallback {
	final RegisterTask task;

	RegisterSubmitListener(RegisterTask registerTask) {
		task = registerTask;
	}

	@Override
	public final void onResult(String result) {
		Log.d("@@@@@@@@@@@@@@@@@@@@result", result);
		if (result.equals("1")) {
			LoginTask starter = new LoginTask(task.activity);
			starter.cancel();
			starter.setCallback(new RegisterCallbackForwarder(this));
			starter.execute();

		} else {
			Toast.makeText(task.context, "向服务器提交数据失败,请重新注册",
					Toast.LENGTH_LONG).show();
		}
	}
}
