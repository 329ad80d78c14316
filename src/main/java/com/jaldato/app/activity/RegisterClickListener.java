/*
 * Opens RegisterActivity from the login screen with request code 1, so its result comes back
 * through the login screen's onActivityResult.
 */
package com.jaldato.app.activity;

import android.content.Intent;
import android.view.View;

final class RegisterClickListener implements View.OnClickListener {
	final LoginActivity activity;

	RegisterClickListener(LoginActivity activity) {
		this.activity=activity;
	}

	@Override
	public final void onClick(View v) {
		final Intent intent = new Intent();
		intent.setClass(activity, RegisterActivity.class);
		activity.startActivityForResult(intent, 1);
	}
}
