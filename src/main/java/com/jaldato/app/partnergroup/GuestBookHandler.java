/*
 * Loads the activity's current url into its WebView when message 1 arrives; ResolveHostThread
 * posts that message after rewriting the url.
 */
package com.jaldato.app.partnergroup;

import android.os.Handler;
import android.os.Message;

final class GuestBookHandler extends Handler
{
	final GuestBookActivity activity;

	GuestBookHandler(GuestBookActivity paramGuestBookActivity)
	{
		this.activity = paramGuestBookActivity;
	}

	public final void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 1:
			activity.webView.loadUrl(this.activity.url);

		}
	}
}
