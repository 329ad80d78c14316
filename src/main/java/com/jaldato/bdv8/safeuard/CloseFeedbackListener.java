/*
 * Click listener that closes the FeedbackActivity it was built with, whatever view was clicked.
 */
package com.jaldato.bdv8.safeuard;

import android.view.View;

final class CloseFeedbackListener implements View.OnClickListener {
	final FeedbackActivity activity;

	CloseFeedbackListener(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
