/*
 * Keeps links clicked in the video WebView inside it, loading each URL itself and then returning
 * the base class's result.
 */
package com.jaldato.app.partnergroup;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class VideoWebViewClient2 extends WebViewClient {
	final VideoActivity activity;

	VideoWebViewClient2(final VideoActivity videoActivity) {
		activity = videoActivity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView webView, String url) {
		webView.loadUrl(url);
		return super.shouldOverrideUrlLoading(webView, url);
	}

}
