/*
 * Opens the signed-in user's guestbook page in a WebView. onCreate builds the URL from the file
 * server, a relative page path and the user's UID, enables JavaScript and wide-viewport scaling,
 * and installs GuestBookWebViewClient. For one particular host, a ResolveHostThread is started
 * instead of loading the page directly. The back key walks back through the WebView's history
 * before it leaves the activity.
 */
package com.jaldato.app.partnergroup;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaldato.bdv8.R;
import com.jaldato.chat.activity.ActivitySupport;

public class GuestBookActivity  extends ActivitySupport {
	private final String tag = GuestBookActivity.class.getSimpleName();
	private Button backButton;
	WebView webView;
	ProgressBar progressBar;
	TextView titleView;
	/**
	 * Starts as a relative path with an empty UID parameter; onCreate prepends the server and
	 * appends the UID, so it is complete only after onCreate.
	 */
	String url = "/CMsg.aspx?UID=";
	private long lastBackTime = 0;
	private final int requestCode = 1;
	Handler handler = new GuestBookHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guest_book);
		// Reloads the stored user info only to read its UID, which becomes the last part of the
		// query string.
		url = getString(R.string.file_server) + url + com.jaldato.bdv8.im.manager.UserInfoStore.getInstance(this).loadUserInfo().UID;
		backButton = (Button) findViewById(R.id.back_btn);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		webView = (WebView) findViewById(R.id.web_view);   
		titleView = (TextView) findViewById(R.id.index_title);
		backButton.setOnClickListener(new CloseGuestBookListener(this));
		webView.getSettings().setAllowContentAccess(true);
        // setDisplayZoomControls exists only from API level 11, hence the version guard.
        if (Build.VERSION.SDK_INT >= 11) {
        	webView.getSettings().setDisplayZoomControls(true);
        }
        webView.requestFocus();
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // 开启JavaScript支持
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // WebView加载web资源
        webView.setWebViewClient(new GuestBookWebViewClient(this));
        // For that host, loadUrl is not called here; loading is left to ResolveHostThread, which
        // receives this activity and the host name.
        if(url.contains("www.partner-site.example")){
        	 new ResolveHostThread(this, "www.partner-site.example").start();
        }else{
        	     webView.loadUrl(url);
        }
        
		Log.i("WebViewActivity", "loading url:" + url);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // While the page has history, the back key goes back one page and is consumed; otherwise
	    // it falls through to the default handling.
	    if (webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
	    	webView.goBack();  
	        return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}
}
