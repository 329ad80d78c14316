/*
 * Handles the popup's second button by asking the login handler for message 3, then closes the
 * popup.
 */
package com.jaldato.app.activity;

import android.view.View;

final class LoginPopupDismissListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginPopupDismissListener(LoginActivity activity) {
		this.activity=activity;
	}

	@Override
	public final void onClick(View v) {
		// The second popup button looks up the account of an old version by the SIM.
		activity.handler.sendEmptyMessage(3);
		activity.popupWindow.dismiss();
	}
}
