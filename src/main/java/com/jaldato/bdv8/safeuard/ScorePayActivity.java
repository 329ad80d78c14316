/*
 * Shows the score payment web page for the current user in a WebView, loaded from the file server
 * with the user's UID as a query parameter. JavaScript, wide viewport, overview mode,
 * script-opened windows and cookies are enabled. ScorePayWebViewClient handles page navigation,
 * and the back key steps through page history before leaving.
 */
package com.jaldato.bdv8.safeuard;

import com.jaldato.bdv8.R;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;

import com.jaldato.bdv8.activity.BaseWebViewActivity;
import com.jaldato.bdv8.im.manager.UserInfoStore;

public class ScorePayActivity extends BaseWebViewActivity {
	private Button backButton;
	private WebView webView9;
	private View.OnClickListener backClickListener = new ScorePayCloseListener(this);// 返回事件监听
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);

		// 获取布局中元素
		this.webView9 = (WebView) findViewById(R.id.webView);

		// 页面处理
		this.webView9.getSettings().setJavaScriptEnabled(true);
		this.webView9.getSettings().setUseWideViewPort(true);
		this.webView9.getSettings().setLoadWithOverviewMode(true);
		this.webView9.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		CookieManager.getInstance().setAcceptCookie(true);
		this.webView9.setWebViewClient(new ScorePayWebViewClient(this));
		this.webView9.setWebChromeClient(new WebChromeClient());
		webView9.loadUrl(getString(R.string.file_server) + "/ALiPayPage/ScorePayPage.aspx?UID="
						+ UserInfoStore.getInstance(ScorePayActivity.this).getSelfInfo().UID);

		this.backButton = (Button) findViewById(R.id.btnConfirm);// 返回按钮
		this.backButton.setOnClickListener(this.backClickListener);// 返回事件监听
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back leaves the screen only once the WebView has no earlier page; every other key gets
		// the default handling.
		if ((this.webView9.canGoBack()) && (keyCode == KeyEvent.KEYCODE_BACK)) {
			this.webView9.goBack();
			return true;
		}else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
