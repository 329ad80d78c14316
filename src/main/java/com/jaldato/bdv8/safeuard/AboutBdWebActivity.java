/*
 * Shows an introduction page from the file server in a WebView and routes that page's links.
 * onCreate enables JavaScript and wide-viewport layout, installs AboutWebViewClient and loads the
 * page with the logged-in user's UID as the uid parameter. The client shows the base class's
 * loading indicator when a page starts and dismisses it when the page finishes. It also intercepts
 * every link. The back key walks the WebView history before leaving the activity.
 */
package com.jaldato.bdv8.safeuard;

import com.jaldato.bdv8.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jaldato.bdv8.activity.BaseWebViewActivity;
import com.jaldato.bdv8.im.manager.LoginPreferences;
import com.jaldato.bdv8.im.model.ShareUrl;
import com.jaldato.bdv8.util2.ShareHelper;
import com.jaldato.app.partnergroup.InsuranceVideoWebActivity;


/**
 * 应用介绍
 * 
 */
public class AboutBdWebActivity extends BaseWebViewActivity {

	/**
	 * This private field shadows the base class's webView member. Inside AboutWebViewClient, the
	 * cast to BaseWebViewActivity is what reaches the base member that has show and dismiss.
	 */
	private WebView webView;
	private final String tag = InsuranceVideoWebActivity.class
			.getSimpleName();
	private Context context;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webviewshow);
		context = this;
		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.setWebViewClient(new AboutWebViewClient());
		webView.setWebChromeClient(new WebChromeClient());
		webView.loadUrl(String.format(
			getString(R.string.file_server) + "/Introduction.aspx?uid=%s",
			LoginPreferences.getInstance(this).getConfig().getUID()));

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While history exists, back goes to the previous page and the event is consumed. Only on
		// the first page does the key reach the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private final class AboutWebViewClient extends WebViewClient {

		@Override
		public final void onPageStarted(WebView view, String url,
				Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			if (!((BaseWebViewActivity) AboutBdWebActivity.this).webView.isShowing()) {

				((BaseWebViewActivity) AboutBdWebActivity.this).webView.show();

			}
		}

		@Override
		public final void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// The isShowing checks keep repeated start or finish events from showing or dismissing
			// the indicator twice.
			if (((BaseWebViewActivity) AboutBdWebActivity.this).webView.isShowing()) {
				((BaseWebViewActivity) AboutBdWebActivity.this).webView.dismiss();

			}
		}

		@Override
		public final boolean shouldOverrideUrlLoading(WebView view, String url) {
			Intent intent = null;
			if (url.startsWith("tel:")) {
				intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(url));
				startActivity(intent);
			} else if (url.startsWith("sms:")) {
				intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(url));
				startActivity(intent);
			}
			//分享
			else if (url.startsWith("share:")) {
				// fromLink can return null. In that case nothing is shared, but true is still
				// returned, so the WebView never tries to load the share: link itself.
				ShareUrl shareUrl = ShareUrl.fromLink(url);
				if (shareUrl != null) {
					ShareHelper.shareWithCustomizer(context, shareUrl.getTitle(), shareUrl.getContent(), shareUrl.getImgurl());
				}
				
				return true;
			}
			//返回
			else if(url.contains("goback")){
				finish();
				return true;
			}
			// Links not handled above are loaded into this same WebView, and returning true keeps
			// them from opening in an outside browser.
			view.loadUrl(url);
			return true;
		}
	}
}
