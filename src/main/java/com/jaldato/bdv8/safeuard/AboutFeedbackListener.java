/*
 * Click handler for the about screen that opens FeedbackActivity from the AboutActivity it was
 * built with, whatever view was clicked.
 */
package com.jaldato.bdv8.safeuard;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class AboutFeedbackListener implements OnClickListener {
	final AboutActivity activity;

    AboutFeedbackListener(AboutActivity aboutActivity) {
	    activity = aboutActivity;
    }

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(activity, FeedbackActivity.class);
		activity.startActivity(intent);
	}
}
