/*
 * Opens the password recovery screen for the account typed on the login screen, then closes the
 * login popup. Nothing happens while the account field is empty.
 */
package com.jaldato.app.activity;

import android.content.Intent;
import android.view.View;

import com.jaldato.bdv8.activity.ForgotPasswordActivity;
import com.jaldato.bdv8.util2.InputValidator;

final class ForgotPasswordClickListener implements View.OnClickListener {
	final LoginActivity activity;

	ForgotPasswordClickListener(LoginActivity activity) {
		this.activity=activity;
	}

	@Override
	public final void onClick(View v) {
		// Stops here when the validator reports the account field empty, so the popup stays open.
		if (InputValidator.isEmpty(activity.usernameField, "用户账号")) {
			return;
		}
		final Intent intent = new Intent();
		// The typed account travels to the next screen as the userAccount extra.
		intent.putExtra("userAccount", activity.usernameField.getText().toString());
		intent.setClass(activity, ForgotPasswordActivity.class);
		activity.startActivity(intent);
		activity.popupWindow.dismiss();
	}

}
