/*
 * Loads the activity's current URL into its WebView when message 1 arrives; other message codes
 * are ignored.
 */
package com.jaldato.app.partnergroup;

import android.os.Handler;
import android.os.Message;

final class UrlLoadHandler extends Handler {

	final WebViewActivity activity;

	UrlLoadHandler(final WebViewActivity webViewActivity) 
	{
		activity = webViewActivity;
	}

	@Override
	public void handleMessage(Message msg) 
	{
		switch (msg.what)
		{
			case 1:
				activity.webView.loadUrl(activity.url);
				break;
		}
	}
}
