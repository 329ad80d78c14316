/*
 * Back handler for MyCreditActivity: goes back one page in its web view while history exists, and
 * otherwise finishes the activity.
 */
package com.jaldato.bdv8.safeuard;

import android.view.View;

final class CreditBackListener implements android.view.View.OnClickListener {
	public final void onClick(View view) {
		if (activity.webView.canGoBack()) {
			activity.webView.goBack();
		} else {
			activity.finish();
		}
	}

	final MyCreditActivity activity;

	CreditBackListener(MyCreditActivity activity) {
		this.activity = activity;
	}
}
