/*
 * Keeps guest-book navigation inside the activity's WebView and drives its progress bar and error
 * feedback. tel: and sms: links go to the system as VIEW intents, and every other link is loaded
 * in the same WebView. The progress bar is shown when a page starts and hidden when it finishes.
 */
package com.jaldato.app.partnergroup;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

final class GuestBookWebViewClient extends WebViewClient
{
	final GuestBookActivity activity;

	GuestBookWebViewClient(GuestBookActivity paramGuestBookActivity)
	{
		this.activity = paramGuestBookActivity;
	}

	public final boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
	{
		if (paramString.startsWith("tel:"))
		{
			Intent localIntent2 = new Intent("android.intent.action.VIEW", Uri.parse(paramString));
			this.activity.startActivity(localIntent2);
		}else if (paramString.startsWith("sms:")){
			Intent localIntent1 = new Intent("android.intent.action.VIEW", Uri.parse(paramString));
			this.activity.startActivity(localIntent1);
		}else
			paramWebView.loadUrl(paramString);

		// Returning true tells the WebView the URL was handled here, so the WebView does not load
		// it a second time.
		return true;
	}

	public final void onPageFinished(WebView view, String url)
	{
		super.onPageFinished(view, url);
		this.activity.progressBar.setVisibility(View.GONE);
	}

	public final void onPageStarted(WebView view, String url, Bitmap favicon)
	{
		super.onPageStarted(view, url, favicon);
		this.activity.progressBar.setVisibility(View.VISIBLE);
	}

	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
	{
		super.onReceivedError(view, errorCode, description, failingUrl);

		// The toast uses the activity's context field, and the title view is set directly on the
		// activity.
		Toast.makeText(this.activity.context, "error! " + description, 0).show();
		this.activity.titleView.setText("Error");
	}
}
