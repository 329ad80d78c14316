/*
 * Loads an empty page into the web view before finishing, which replaces whatever it was showing.
 */
package com.jaldato.bdv8.partnergroup;

import android.view.View;

final class VideoCloseListener implements View.OnClickListener {
	
	final VideoActivity activity;

	VideoCloseListener(VideoActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.webView6.loadData("", "text/html; charset=UTF-8", null);
		activity.finish();
	}
}
