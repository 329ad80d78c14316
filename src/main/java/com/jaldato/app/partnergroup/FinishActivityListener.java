/*
 * Closes the host activity when the bound view is clicked.
 */
package com.jaldato.app.partnergroup;

import android.view.View;

final class FinishActivityListener implements View.OnClickListener {
	final BroadcastActivity activity;

	FinishActivityListener(BroadcastActivity broadcastactivity) {
		this.activity = broadcastactivity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
