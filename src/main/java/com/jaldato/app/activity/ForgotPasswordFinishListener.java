/*
 * Closes the ForgotPasswordActivity it was given when the attached view is clicked, returning to
 * the screen beneath it.
 */
package com.jaldato.app.activity;

import android.view.View;

final class ForgotPasswordFinishListener implements View.OnClickListener {
	final ForgotPasswordActivity activity;

	ForgotPasswordFinishListener(ForgotPasswordActivity activity) {
		this.activity=activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
