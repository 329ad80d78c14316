/*
 * Close button handler for the version explanation screen; any click finishes
 * VersionExplainActivity.
 */
package com.jaldato.bdv8.safeuard;

import android.view.View;
import android.view.View.OnClickListener;

final class VersionExplainCloseListener implements OnClickListener {
	final VersionExplainActivity activity;

    VersionExplainCloseListener(VersionExplainActivity versionExplainActivity) {
	    activity = versionExplainActivity;
    }

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
