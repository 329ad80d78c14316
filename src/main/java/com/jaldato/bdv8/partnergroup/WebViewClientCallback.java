/*
 * Keeps link navigation inside the activity's web view and drives the activity's progress dialog,
 * shown when a page starts and dismissed when it finishes. On an error it shows a short toast with
 * the description and sets the title to Error.
 */
package com.jaldato.bdv8.partnergroup;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

final class WebViewClientCallback extends WebViewClient {
	
	final WebViewActivity activity;

	WebViewClientCallback(WebViewActivity activity) {
		this.activity = activity;
	}

	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true for every URL means the WebView never handles a link itself, so a URL
		// containing tel: is neither loaded nor passed on here.
		if (url.indexOf("tel:") < 0) {
			view.loadUrl(url);
		}
		return true;
	}

	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// These checks make repeated start or finish events harmless when a page triggers several
		// of them.
		if (!activity.progressDialog.isShowing()) {
			activity.progressDialog.show();
		}
	}

	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
	}

	public final void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		Toast.makeText(activity.context, "error! " + description, 0).show();
		activity.titleView.setText("Error");
	}

}
