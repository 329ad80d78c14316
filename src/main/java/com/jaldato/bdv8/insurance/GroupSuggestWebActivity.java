/*
 * Loads a page for the current login user's UID in a JavaScript-enabled WebView and keeps all
 * navigation inside it. The client shows the inherited progressDialog while a page loads and hides
 * it when loading ends. A link starting with "share:" carries URL-encoded JSON that is parsed into
 * a ShareUrl and passed to ShareHelper. A link containing "goback" closes the activity, and any
 * other link loads in the same view. The back key steps back through the WebView history before
 * leaving the screen.
 */
package com.jaldato.bdv8.insurance;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.jaldato.bdv8.R;
import com.jaldato.bdv8.activity.BaseWebViewActivity;
import com.jaldato.bdv8.im.manager.LoginUserManager;
import com.jaldato.bdv8.im.model.ShareUrl;
import com.jaldato.bdv8.net.ShareHelper;
import com.jaldato.bdv8.partnergroup.InsuranceVideoWebActivity;

import java.net.URLDecoder;

public class GroupSuggestWebActivity extends BaseWebViewActivity {

	private final String tag = InsuranceVideoWebActivity.class.getSimpleName();
	private WebView webView2;
	private Context context2;

	@SuppressLint("SetJavaScriptEnabled") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.baodian_webview);
		context2 = this;
		webView2 = (WebView) findViewById(R.id.WebBody);
		WebSettings webSettings = webView2.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// The wide viewport combined with overview mode fits the page's layout width to the
		// screen.
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webView2.setWebViewClient(new SuggestWebViewClient());
		webView2.setWebChromeClient(new WebChromeClient());
		LoginUserManager manager = LoginUserManager.getInstance(this);
		String uid = manager.getCurrentUser().getUID();
		webView2.loadUrl("http://app.example:1216/CpdDmt_Content.aspx?uid=" + uid);
	}


	/**
	 * 控制webview的跳转转到自己的webview
	 */
	private final class SuggestWebViewClient extends WebViewClient {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Checking isShowing first avoids a second show when another page start arrives while
			// the dialog is already up.
			if (!progressDialog.isShowing()) {
				progressDialog.show();
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String uri) {
			if (uri.startsWith("share:")) {
				String urlString = URLDecoder.decode(uri);
				// Everything after the first colon of the decoded text is the JSON, so
				// "share:{...}" yields "{...}" for Gson.
				String jsonString = urlString.substring(urlString.indexOf(":") + 1);
				Gson gson=new Gson();
				ShareUrl model=gson.fromJson(jsonString, ShareUrl.class);
				ShareHelper.shareWithCallback(context2, model.getTitle(),model.getContent(),model.getImgurl());
			}else if(uri.contains("goback")){
				finish();
			}else {
				view.loadUrl(uri);
			}
			// Returning true for every URL means the WebView never navigates on its own; the only
			// loads are the explicit loadUrl calls above.
			return true;
		}
	}

	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed only while there is history; otherwise the default handling
		// runs and the activity can close.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView2.canGoBack()) {
			webView2.goBack(); // goBack()表示返回webView的上一页面
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
