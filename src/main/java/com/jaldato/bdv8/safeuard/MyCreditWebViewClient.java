/*
 * WebViewClient that keeps every followed link inside the same WebView instead of handing it to
 * another app.
 */
package com.jaldato.bdv8.safeuard;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * <p>Description: 积分页面浏览器，链接在当前页面中打开。</p>
 *
 */
final class MyCreditWebViewClient extends WebViewClient {

	final MyCreditActivity activity;

	MyCreditWebViewClient(MyCreditActivity myCreditActivity) {
		activity = myCreditActivity;
	}

	public final boolean shouldOverrideUrlLoading(WebView webview, String url) {
		webview.loadUrl(url);
		// Returning true tells the WebView the URL is handled here; the loadUrl call on the same
		// view does the navigation.
		return true;
	}
}
