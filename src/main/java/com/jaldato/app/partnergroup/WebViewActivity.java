/*
 * In-app browser for the "url" and "title" extras. The constructor sets loadMessage to 1 and
 * creates a UrlLoadHandler bound to this activity. For URLs containing one particular host,
 * onCreate starts a HostResolveThread with that host name instead of loading at once, and any
 * other URL is loaded directly. The back key steps through the WebView's history before falling
 * through to the superclass handler.
 */
package com.jaldato.app.partnergroup;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaldato.bdv8.R;
import com.jaldato.chat.activity.ActivitySupport;
import com.jaldato.bdv8.im.model.UserHabitStatistic;

public class WebViewActivity extends ActivitySupport {
	private final String tag = WebViewActivity.class.getSimpleName();

	//导航区
	private Button closeButton;
	
	//导航区
	private Button backButton;
	
	WebView webView;
	ProgressBar progressBar;

	TextView titleText;
	String loadedUrl;
	String url;
	String title;

	private long startTime = 0L;
	private final int loadMessage;
	Handler handler;

	public WebViewActivity() {
		loadMessage = 1;
		handler = new UrlLoadHandler(this);
	}
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.custom_webview);
				
		// The "url" extra is required, because url.contains below throws on null.
		url = getIntent().getStringExtra("url");
		title = getIntent().getStringExtra("title");
		loadedUrl = url;
		
		backButton = (Button) findViewById(R.id.back);
		closeButton = (Button) findViewById(R.id.share);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		webView = (WebView) findViewById(R.id.webView);
		//显示标题
		titleText = (TextView) findViewById(R.id.title);
		
		backButton.setOnClickListener(new WebViewCloseListener(this));
		closeButton.setOnClickListener(new WebShareClickListener(this));
		
        WebSettings settings = webView.getSettings();
        settings.setAllowContentAccess(true);
        
        // setDisplayZoomControls exists only from API 11 (Honeycomb), hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            settings.setDisplayZoomControls(true);
        }
        
        webView.requestFocus();
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setWebViewClient(new WebViewActivityClient(this));
        
        if(url.contains("www.partner.example")) {
        	HostResolveThread resolve = new HostResolveThread(this, "www.partner.example");
        	resolve.start();
        } else {
        	webView.loadUrl(url);
        }
        
        // The usage statistic is reported once per onCreate, after loading has been started or
        // handed off.
        UserHabitStatistic.getInstance(context).uploadUserHabit(0, 2, 1);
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
        // When the WebView has no history left, the key goes to the superclass handler.
        if ((webView.canGoBack()) && (keyCode == KeyEvent.KEYCODE_BACK)) { //返回上一个页面
        	webView.goBack();
            return true;
        } else {
        	return super.onKeyDown(keyCode, event);
        }
    }
}
