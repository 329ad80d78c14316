/*
 * Close button handler for the web version explanation screen; any click finishes
 * VersionExplain_WebActivity.
 */
package com.jaldato.bdv8.safeuard;

import android.view.View;
import android.view.View.OnClickListener;

final class VersionExplainWebCloseListener implements OnClickListener {
	final VersionExplain_WebActivity activity;

    VersionExplainWebCloseListener(
            VersionExplain_WebActivity versionExplainWebActivity) {
	    activity = versionExplainWebActivity;
    }

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
