/*
 * Closes the web view screen when its close control is clicked, by finishing WebViewActivity.
 */
package com.jaldato.app.partnergroup;

import android.view.View;

//关闭
final class WebViewCloseListener implements View.OnClickListener {
	final WebViewActivity activity;

	WebViewCloseListener(final WebViewActivity webViewActivity) {
		activity = webViewActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
