/*
 * Intercepts every link in the web view. A share: link carries URL-encoded JSON that is parsed
 * into a ShareUrl and handed to ShareHelper. A link containing goback closes the activity, and
 * every other link loads in the same view.
 */
package com.jaldato.insurance;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.jaldato.bdv8.im.model.ShareUrl;
import com.jaldato.bdv8.util2.ShareHelper;

import java.net.URLDecoder;

final class ShareWebViewClient extends WebViewClient {
	final GroupSuggestWebActivity activity;

    ShareWebViewClient(final GroupSuggestWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(final WebView view, final String url){	
		if(url.startsWith("share:")){
			String u = URLDecoder.decode(url);
			// Keeps the text after the first colon, so share:{...} leaves just the JSON object.
			u = u.substring(u.indexOf(":")+1);
			ShareUrl shareUrl = new Gson().fromJson(u, ShareUrl.class);
			ShareHelper.shareWithCustomizer(activity.context,shareUrl.getTitle(), shareUrl.getContent(), shareUrl.getImgurl());
		}else if(url.contains("goback")){
			activity.finish();
		}else{
			view.loadUrl(url);
		}
		return true;
	}
}
