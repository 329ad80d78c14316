/*
 * Chrome client for the video WebView: the two-argument onShowCustomView defers to the default,
 * while hiding and the three-argument variant are left empty.
 */
package com.jaldato.app.partnergroup;

import android.view.View;
import android.webkit.WebChromeClient;

final class VideoChromeClient extends WebChromeClient {
	final VideoActivity activity;

	VideoChromeClient(final VideoActivity videoActivity) {
		activity = videoActivity;
	}
	@Override
	public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
		super.onShowCustomView(view, callback);
	}

	@Override
	public void onHideCustomView() {

	}

	@Override
	public void onShowCustomView(View paramView, int paramInt, CustomViewCallback paramCustomViewCallback)
	{

	}
}
