/*
 * Click handler that finishes the owning FeedbackActivity, closing the feedback screen whenever
 * its bound view is tapped.
 */
package com.jaldato.bdv8.safeuard;

import android.view.View;

final class FeedbackCloseListener implements android.view.View.OnClickListener {
	private final FeedbackActivity activity;

	FeedbackCloseListener(FeedbackActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.finish();
	}

}
