package com.jaldato.bdv8.partnergroup;

import android.view.View;

final class WebViewCloseListener implements View.OnClickListener {
	
	final WebViewActivity activity;

	WebViewCloseListener(WebViewActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		// Leaves the web view screen.
		activity.finish();
	}

}
