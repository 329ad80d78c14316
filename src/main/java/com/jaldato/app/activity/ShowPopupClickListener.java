/*
 * Builds the login popup view, wraps it in a full screen focusable PopupWindow and shows it at the
 * bottom of the clicked view's window.
 */
package com.jaldato.app.activity;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

final class ShowPopupClickListener implements View.OnClickListener {
	final LoginActivity activity;

	ShowPopupClickListener(LoginActivity activity) {
		this.activity=activity;
	}

	@Override
	public final void onClick(View v) {

		final ViewGroup layout = LoginActivity.createPopupView(activity);
		// The window is stored on the activity so that the popup's buttons can dismiss it later;
		// each click builds a new one.
		activity.popupWindow = new PopupWindow(layout,
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, true);
		activity.popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
	}
}
