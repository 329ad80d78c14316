/*
 * Handles link navigation for the suggestion WebView. Each requested URL is loaded into the same
 * view, and true is returned so nothing else opens it.
 */
package com.jaldato.insurance;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class SuggestWebViewClient extends WebViewClient {

	final InsureSuggestActivity act;

	SuggestWebViewClient(final InsureSuggestActivity action) {
		act = action;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(final WebView view,
			final String url) {
		// 重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
		view.loadUrl(url);
		return true;
	}
}
