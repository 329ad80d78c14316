/*
 * Close button handler for the use-clause screen; any click finishes UseClauseActivity.
 */
package com.jaldato.bdv8.safeuard;

import android.view.View;
import android.view.View.OnClickListener;

final class UseClauseCloseListener implements OnClickListener {
	final UseClauseActivity activity;

    UseClauseCloseListener(UseClauseActivity useClauseActivity) {
	    activity = useClauseActivity;
    }

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
