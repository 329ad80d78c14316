/*
 * Opens the file server's product index page in a WebView, passing the logged-in user's UID as the
 * uid parameter. Every link stays inside that view. PageClient shows the inherited webView object
 * when a page starts loading and dismisses it when loading finishes. It also handles share: links
 * and any URL containing "goback". The back key walks the WebView history before finishing the
 * activity.
 */
package com.jaldato.insurance;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.activity.BaseWebViewActivity;
import com.jaldato.bdv8.im.manager.LoginPreferences;
import com.jaldato.bdv8.im.model.ShareUrl;
import com.jaldato.bdv8.util2.ShareHelper;


public class InsuranceProductWebAcitvity extends BaseWebViewActivity {
	private WebView webView3;
	private Context context3;
	private final String tag = InsuranceProductWebAcitvity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_main);
		context3 = this;
		webView3 = (WebView) findViewById(R.id.webView);
		webView3.getSettings().setJavaScriptEnabled(true);
		webView3.getSettings().setUseWideViewPort(true);
		webView3.getSettings().setLoadWithOverviewMode(true);
		// Form data is not saved, and the cache is cleared on every start before the default cache
		// mode is applied.
		webView3.getSettings().setSaveFormData(false);
		webView3.clearCache(true);
		webView3.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webView3.setWebChromeClient(new WebChromeClient());
		webView3.setWebViewClient(new PageClient());
		
		// The URL is the file_server string resource followed by "/IPIndex.aspx?uid=" and the
		// stored UID.
		String url = getString(R.string.file_server) + "/IPIndex.aspx?uid="+LoginPreferences.getInstance(InsuranceProductWebAcitvity.this).getConfig().getUID();
		webView3.loadUrl(url);
	}

	private final class PageClient extends WebViewClient {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// show is called only when the object is not already showing, so repeated page starts
			// such as redirects do not show it twice.
			if (!webView.isShowing()) {
				webView.show();
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			if (webView.isShowing()) {
				webView.dismiss();
			}
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// 添加判断协议
			if (url.startsWith("share:")) {
				ShareUrl shareUrl = ShareUrl.fromLink(url);
				if (shareUrl != null) {
					ShareHelper.shareWithCustomizer(context3, shareUrl.getTitle(),
							shareUrl.getContent(), shareUrl.getImgurl());
				}
				return true; // 返回true,代表事件已处理,事件流到此终止
			} else if (url.contains("goback")) {
				finish(); // 关闭当前窗口
			} else {
				// Any other URL loads in this same view, and the true returned below keeps it from
				// being handed to another app.
				view.loadUrl(url); // 其他的URL不变
			}
			return true;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to the previous WebView page if there is one, otherwise it finishes the
		// activity. Other keys return false without calling super.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (webView3.canGoBack()) {
				webView3.goBack(); // goBack()表示返回webView的上一页面
			} else {
				finish();
			}
			return true;
		}
		return false;
	}

}
