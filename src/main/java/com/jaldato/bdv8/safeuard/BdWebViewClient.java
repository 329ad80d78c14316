/*
 * Routes links opened inside the about page's WebView. Phone and SMS links start a system view
 * intent, share links open a share sheet, and links containing goback close the activity.
 * Everything else is reloaded in the same view. The held activity supplies the context, launches
 * the intents and is finished.
 */
package com.jaldato.bdv8.safeuard;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.jaldato.bdv8.util2.ShareHelper;
import com.jaldato.bdv8.im.model.ShareUrl;

import java.net.URLDecoder;

/**
 * 网页加载事件处理
 * 
 */
final class BdWebViewClient extends WebViewClient {
	final AboutBdWebActivity activity;

	private BdWebViewClient(AboutBdWebActivity aboutBdWebActivity) {
		this.activity = aboutBdWebActivity;
	}

	/**
	 * The byte argument is ignored; it only gives package code a way to reach the private
	 * constructor.
	 */
	BdWebViewClient(AboutBdWebActivity aboutBdWebActivity, byte unused) {
		this(aboutBdWebActivity);
	}

	/**
	 * 网页加载新的连接
	 */
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		Intent dialIntent = null;
		
		// Unlike share and goback, tel and sms links do not return early, so the WebView is still
		// asked to load them after the intent starts.
		if (url.startsWith("tel:")) {
			dialIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			this.activity.startActivity(dialIntent);
		} else if (url.startsWith("sms:")) {
			dialIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			this.activity.startActivity(dialIntent);
		} else if (url.startsWith("share:")) {
			// The whole link is decoded first, so the JSON after the first colon reaches Gson
			// unescaped.
			url = URLDecoder.decode(url);
			String param = url.substring(url.indexOf(":") + 1);
			Gson gson = new Gson();		
			ShareUrl shareUrl = gson.fromJson(param, ShareUrl.class);
			ShareHelper.shareWithCustomizer(this.activity.context, shareUrl.getTitle(), shareUrl.getContent(), shareUrl.getImgurl());
		    return true;
		} else if (url.contains("goback")) {
			this.activity.finish();
		    return true;
		}
		view.loadUrl(url);
		return true;
	}
}
