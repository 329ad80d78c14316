/*
 * Handles the login button. It refuses to go on without mounted storage or with less than 50 MB
 * free. It then checks the network and the input, saves the typed credentials and the remember
 * choice, and asks the login handler to start logging in.
 */
package com.jaldato.app.activity;

import android.view.View;

import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.bdv8.dialog.AlertDialogs;
import com.jaldato.bdv8.im.manager.LoginPreferences;

final class LoginClickListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginClickListener(LoginActivity activity) {
		this.activity=activity;
	}

	@Override
	public final void onClick(View v) {
		if (!DataContainer.isStorageMounted()){
			AlertDialogs.showAlert(activity.context,
					"警告",
					"没有检测到SD卡，请检查手机是否有内置的SD卡，或者外置的SD卡是否插入了！",
					android.R.drawable.ic_dialog_alert);
			return;
		}
		// The limit is 50*1024*1024 = 52,428,800, the 50 MB named in the alert.
		if(DataContainer.getFreeStorageSize()< 50*1024*1024){
			//小于50M，提示用户删除文件
			AlertDialogs.showAlert(activity.context, "警告",
					"SD卡剩余空间不足50M，请先整理SD卡以留有足够的空间供程序运行！", android.R.drawable.ic_dialog_alert);
			return;
		}
		// The network is checked first; input is validated only when that check passes, because &&
		// short-circuits.
		if (activity.checkNetwork()&&LoginActivity.validateInput(activity)) {
			final String username = activity.usernameField.getText().toString();
			final String password = activity.passwordField.getText()
					.toString();
			if (activity.remembered) {// 如果保存用户信息，则保存用户信息
				activity.loginConfig.setRemember(true);
			} else {
				activity.loginConfig.setRemember(false);
			}
			activity.loginConfig.setPassword(password);
			activity.loginConfig.setUsername(username);
			// Auto login is always cleared on a manual login, and the config is saved before
			// message 2 starts the login.
			activity.loginConfig.setAutoLogin(false);
			LoginPreferences.getInstance(activity.context).saveConfig();
			// 登录
			activity.handler.sendEmptyMessage(2);
		}

	}
}
