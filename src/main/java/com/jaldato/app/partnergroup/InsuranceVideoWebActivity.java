/*
 * Shows insurance videos from a web page inside a WebView. onCreate enables JavaScript, fits the
 * page to the screen width, and loads Videos_Content.aspx on the configured file server, passing
 * the logged-in user's UID as the uid query parameter. onKeyDown lets the back key step through
 * the page history before the screen is left.
 */
package com.jaldato.app.partnergroup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.jaldato.bdv8.R;

/**
 * 保险专题视频2
 * 
 */
public class InsuranceVideoWebActivity extends Activity {

	private final String tag = InsuranceVideoWebActivity.class.getSimpleName();
	private WebView webView;
	Context context;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_insurance_video_web);
		context = InsuranceVideoWebActivity.this;
		webView = (WebView) findViewById(R.id.wb_videocontent);
		webView.getSettings().setJavaScriptEnabled(true);
		// A wide viewport with overview mode lays the page out to its own viewport and starts it
		// zoomed out to fit the screen width.
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new VideoWebViewClient(this, (byte) 0));
		webView.loadUrl(getString(R.string.file_server) + "/Videos_Content.aspx?uid="
				+ com.jaldato.bdv8.im.manager.LoginPreferences
						.getInstance(context).getConfig().getUID());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the WebView has history, the back key is consumed to go back one page; otherwise
		// default handling closes the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
