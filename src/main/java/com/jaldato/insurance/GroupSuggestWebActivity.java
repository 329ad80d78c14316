package com.jaldato.insurance;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.im.manager.LoginPreferences;
import com.jaldato.app.partnergroup.InsuranceVideoWebActivity;
import com.jaldato.bdv8.im.model.ShareUrl;
import com.jaldato.bdv8.util2.ShareHelper;


/**
 * Full-screen web page for plan suggestions, opened for the logged-in user's UID.
 */
public class GroupSuggestWebActivity extends Activity{
		
	private WebView webView;
	
	Context context;
	
	/**
	 * The log tag uses another class's simple name, so these log lines appear under that name.
	 */
	private final String tag = InsuranceVideoWebActivity.class.getSimpleName();
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_suggest_webview);
		context = this;
		webView = (WebView) findViewById(R.id.group_suggest_webview);  
		// JavaScript is turned on and the page is fitted to the screen width.
		webView.getSettings().setJavaScriptEnabled(true);  
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.setWebViewClient(new ShareWebViewClient());
		webView.setWebChromeClient(new WebChromeClient());
		// The UID is added to the query string without encoding.
		String uid = LoginPreferences.getInstance(this).getConfig().getUID();
		String url = getString(R.string.file_server) + "/CpdDmt_Content.aspx?uid="+uid;		
		webView.loadUrl(url);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		boolean ret = false;
		// Back first steps back through the page history. When there is no history, or for any
		// other key, the key is passed to the default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK ) {
			if(webView.canGoBack()){
				webView.goBack();
				ret = true;
			}
		}else{
			ret = false;
		}
		return ret || super.onKeyDown(keyCode, event);
	}
	
	/**
	 * A "share:" link shares the plan page its JSON names, "goback" closes the screen; every other link loads in
	 * this same WebView instead of another app.
	 */
	private class ShareWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.i(tag,"shouldOverrideUrlLoading:"+url);
			if (url.startsWith("share:")) {
				ShareUrl shareUrl = ShareUrl.fromLink(url);
				if (shareUrl != null) {
					ShareHelper.shareWithCustomizer(context, shareUrl.getTitle(), shareUrl.getContent(), shareUrl.getImgurl());
				}
			} else if (url.contains("goback")) {
				finish();
			} else {
				view.loadUrl(url);
			}
			return true;
		}
	}
}
