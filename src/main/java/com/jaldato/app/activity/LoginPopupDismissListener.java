package com.jaldato.app.activity;

import android.view.View;

final class LoginPopupDismissListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginPopupDismissListener(LoginActivity activity) {
		this.activity=activity;
	}

	@Override
	public final void onClick(View v) {
		activity.popupWindow.dismiss();
	}
}
