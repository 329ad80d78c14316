/*
 * Keeps link navigation inside MyCreditActivity's web view: every requested URL is loaded in the
 * same view and reported as handled.
 */
package com.jaldato.bdv8.safeuard;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * web view中点击事件
 */
final class CreditWebViewClient extends WebViewClient {
	final MyCreditActivity activity;

	CreditWebViewClient(MyCreditActivity activity) {
		this.activity = activity;
	}

	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
