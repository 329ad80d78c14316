/*
 * Close button handler for the app introduction screen; any click finishes AppIntroduceActivity.
 */
package com.jaldato.bdv8.safeuard;

import android.view.View;
import android.view.View.OnClickListener;

final class AppIntroduceCloseListener implements OnClickListener {
	final AppIntroduceActivity activity;

    AppIntroduceCloseListener(AppIntroduceActivity appIntroduceActivity) {
	    activity = appIntroduceActivity;
    }

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
