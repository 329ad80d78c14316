/*
 * Routes links opened in the product web page. Links starting with share: open sharing with the
 * title, content and image parsed from the link. Links containing goback close the activity, and
 * all others load in the same WebView; returning true marks each URL as handled here.
 */
package com.jaldato.insurance;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jaldato.bdv8.im.model.ShareUrl;
import com.jaldato.bdv8.util2.ShareHelper;


final class InsuranceProductWebViewClient extends WebViewClient {
	final InsuranceProductWebAcitvity activity;

	private InsuranceProductWebViewClient(InsuranceProductWebAcitvity acitvity) {
		super();
		activity = acitvity;
	}

	/**
	 * The byte argument is ignored and only gives a package-visible route to the private
	 * constructor.
	 */
	InsuranceProductWebViewClient(InsuranceProductWebAcitvity acitvity, byte flag) {
		this(acitvity);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("share:")) {
			ShareUrl shareUrl = ShareUrl.fromLink(url);
			if (shareUrl != null) {
				ShareHelper.shareWithCustomizer(activity.context,
						shareUrl.getTitle(), shareUrl.getContent(),
						shareUrl.getImgurl());
			}
		} else if (url.contains("goback"))
			activity.finish();
		else {
			view.loadUrl(url);
		}
		return true;
	}
}
