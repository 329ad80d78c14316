/*
 * Finishes the held InsureActivity on click without setting a result, so its caller sees the
 * default cancelled result.
 */
package com.jaldato.bdv8.custom;

import android.view.View;

final class CloseInsureListener implements View.OnClickListener {
	//(InsureActivity)
	final InsureActivity activity;

	CloseInsureListener(final InsureActivity insureActivity) {
		this.activity = insureActivity;
	}

	@Override
	public final void onClick(final View view) {
		this.activity.finish();
	}
}
