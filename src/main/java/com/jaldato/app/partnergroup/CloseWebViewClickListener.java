/*
 * Closes the video screen, first loading an empty HTML document into its WebView.
 */
package com.jaldato.app.partnergroup;

import android.view.View;

final class CloseWebViewClickListener implements View.OnClickListener {

	final VideoActivity activity;

	CloseWebViewClickListener(final VideoActivity videoActivity) {
		activity = videoActivity;
	}

	@Override
	public void onClick(View v) {
		// Replacing the page before finishing unloads the content the page was showing.
		activity.webView.loadData("", "text/html; charset=UTF-8", null);
		activity.finish();
	}
}
