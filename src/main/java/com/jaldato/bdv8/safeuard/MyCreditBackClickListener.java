/*
 * Back listener for MyCreditActivity: it steps the web view back through its history first, and
 * finishes the activity only when no page is left to return to.
 */
package com.jaldato.bdv8.safeuard;

import android.view.View;

final class MyCreditBackClickListener implements View.OnClickListener {
	final MyCreditActivity activity;
	MyCreditBackClickListener(MyCreditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.webView.canGoBack()) {
			// 网页能返回时后退
			activity.webView.goBack();
		} else {
			activity.finish();
		}
	}
}
