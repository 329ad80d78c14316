/*
 * Keeps page loads inside the web pay-for-others screen's WebView and shows the activity's webView
 * indicator from page start until page finish. The isShowing checks keep it from being shown or
 * dismissed twice.
 */
package com.jaldato.bdv8.safeuard;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebPayOthersWebViewClient extends WebViewClient {
	final WebPayOthersActivity activity;

    WebPayOthersWebViewClient(WebPayOthersActivity webPayOthersActivity) {
	    activity = webPayOthersActivity;
    }

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
    	if (!activity.webView.isShowing()) {
    		activity.webView.show();
		}			
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
    	if (activity.webView.isShowing()) {
    		activity.webView.dismiss();
		}	
 	}
	
	/**
	 * Loading the URL here and returning true keeps link navigation inside this WebView rather
	 * than handing it to another app.
	 */
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url)  {
		view.loadUrl(url);
		return true;
    }
}
