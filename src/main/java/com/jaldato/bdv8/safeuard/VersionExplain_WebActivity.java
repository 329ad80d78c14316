/*
 * Shows the version description page from the file server in a WebView. PageClient keeps all
 * navigation inside the view and closes the activity when a URL containing goback is followed. It
 * also shows the inherited webView object while a page is loading. The back key walks back through
 * page history before closing.
 */
package com.jaldato.bdv8.safeuard;

import com.jaldato.bdv8.R;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jaldato.bdv8.activity.BaseWebViewActivity;

public class VersionExplain_WebActivity extends BaseWebViewActivity {
	private WebView webView10;
	private View.OnClickListener backClickListener = new VersionExplainWebCloseListener(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.version_explain_web);

		// 获取布局中元素
		this.webView10 = (WebView) findViewById(R.id.webView10);

		// 页面处理
		this.webView10.getSettings().setJavaScriptEnabled(true);
		this.webView10.getSettings().setLoadWithOverviewMode(true);
		this.webView10.setWebChromeClient(new WebChromeClient());//设置Web浏览器Chrome
		this.webView10.setWebViewClient(new PageClient());//设置Web浏览器客户端
		webView10.loadUrl(getString(R.string.file_server) + "/APP_Version_Description.html");
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView10.canGoBack()) {
			webView10.goBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	//Web客户端
	private final class PageClient extends WebViewClient {
		@Override
		public final boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Any URL containing goback ends the activity instead of loading. Returning true means
			// the WebView never handles a link itself; every other URL is loaded here.
			if (url.contains("goback")) {
				VersionExplain_WebActivity.this.finish();
			} else {
				view.loadUrl(url);
			}
			return true;
		}

		//描述：监听Page加载开始
		@Override
		public final void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Shown on every page start unless already showing, and dismissed again when the page
			// finishes.
			if (!VersionExplain_WebActivity.this.webView.isShowing()) {
				VersionExplain_WebActivity.this.webView.show();
			}
		}

		// 描述：监听Page加载结束
		@Override
		public final void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			if (VersionExplain_WebActivity.this.webView.isShowing()) {
				VersionExplain_WebActivity.this.webView.dismiss();
			}
		}
	}
	
}
