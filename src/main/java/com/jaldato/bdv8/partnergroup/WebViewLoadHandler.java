/*
 * Message 1 loads activity.url into the web view, and every other message is ignored.
 */
package com.jaldato.bdv8.partnergroup;

import android.os.Handler;
import android.os.Message;

final class WebViewLoadHandler extends Handler {
	
	final WebViewActivity activity;

	WebViewLoadHandler(WebViewActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		default:
			break;
		case 1:
			activity.webView7.loadUrl(activity.url);
			break;
		}
	}
}
