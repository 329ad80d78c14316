/*
 * Click handler that closes the SMS share screen by finishing the activity it holds.
 */
package com.jaldato.insurance;

import android.view.View;

final class CloseShareSmsClickListener implements View.OnClickListener {

	final ShareBySmsActivity activity;

	CloseShareSmsClickListener(ShareBySmsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}

}
