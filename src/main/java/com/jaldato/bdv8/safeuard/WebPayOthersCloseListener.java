/*
 * Close button handler for the web pay-for-others screen; any click finishes WebPayOthersActivity.
 */
package com.jaldato.bdv8.safeuard;

import android.view.View;
import android.view.View.OnClickListener;

final class WebPayOthersCloseListener implements OnClickListener {
	final WebPayOthersActivity activity;

    WebPayOthersCloseListener(WebPayOthersActivity webPayOthersActivity) {
	    activity = webPayOthersActivity;
    }

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
