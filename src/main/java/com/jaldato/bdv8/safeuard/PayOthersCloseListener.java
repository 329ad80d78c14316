/*
 * Click handler that finishes the owning PayOthersActivity, closing that screen whenever its bound
 * view is tapped.
 */
package com.jaldato.bdv8.safeuard;

import android.view.View;

final class PayOthersCloseListener implements android.view.View.OnClickListener {
	private final PayOthersActivity activity;

	PayOthersCloseListener(PayOthersActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.finish();
	}
}
