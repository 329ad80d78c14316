/*
 * Screen for paying on behalf of others through a web page. onCreate binds the close button to
 * WebPayOthersCloseListener and enables JavaScript, wide viewports and cookies for webView11. It
 * then installs WebPayOthersWebViewClient with a plain WebChromeClient and loads the server page
 * for the current user's UID.
 */
package com.jaldato.bdv8.safeuard;

import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.activity.BaseWebViewActivity;
import com.jaldato.bdv8.im.manager.UserInfoStore;
import com.jaldato.bdv8.im.model.UserSelfInfo;

/**
 * 给他人充值界面
 */
public class WebPayOthersActivity extends BaseWebViewActivity {
	private View.OnClickListener clickListener = new WebPayOthersCloseListener(this);

	private UserSelfInfo userInfo;

	private UserInfoStore userManager = null;

	private Button payButton;

	private WebView webView11;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903131);
		userManager = UserInfoStore.getInstance(this);
		userInfo = UserInfoStore.loadUserInfo();
		// Despite the field name, this looks up the close button, which is wired to the close
		// listener below.
		payButton = (Button) findViewById(R.id.btn_buylist_close);
		webView11 = (WebView) findViewById(R.id.webView11);
		payButton.setOnClickListener(clickListener);
		webView11.getSettings().setJavaScriptEnabled(true);
		webView11.getSettings().setUseWideViewPort(true);
		webView11.getSettings().setLoadWithOverviewMode(true);
		/**
		 * 设置为true表示支持使用js打开新的窗口
		 */
		webView11.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

		CookieManager.getInstance().setAcceptCookie(true);

		webView11.setWebViewClient(new WebPayOthersWebViewClient(this));
		webView11.setWebChromeClient(new WebChromeClient());
		// The page address is the file_server string plus a fixed path, with the UID concatenated
		// as is; UID 42 ends the address with ?UID=42.
		String url = getString(R.string.file_server) + "/ALiPayPage/PayForOhterPage.aspx?UID="
				+ userInfo.UID;
		webView11.loadUrl(url);
	}
}
