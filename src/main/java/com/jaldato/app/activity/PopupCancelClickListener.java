/*
 * Closes the login screen's popup when clicked, without sending any message to the login handler.
 */
package com.jaldato.app.activity;

import android.view.View;

final class PopupCancelClickListener implements View.OnClickListener {
	final LoginActivity activity;

	PopupCancelClickListener(LoginActivity activity) {
		this.activity=activity;
	}

	@Override
	public final void onClick(View v) {
		activity.popupWindow.dismiss();
	}

}
