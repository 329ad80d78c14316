/*
 * Close button handler for the score payment screen; any click finishes ScorePayActivity, whatever
 * view fired it.
 */
package com.jaldato.bdv8.safeuard;

import android.view.View;
import android.view.View.OnClickListener;

final class ScorePayCloseListener implements OnClickListener {
	final ScorePayActivity activity;

    ScorePayCloseListener(ScorePayActivity scorePayActivity) {
	    activity = scorePayActivity;
    }

	@Override
	public final void onClick(View v) {
 		activity.finish();
	}
}
