/*
 * Hosts a WebView that loads a page chosen by the launching Intent's action, with the logged-in
 * user's UID from LoginPrefs added to the URL. InsuranceWebViewClient intercepts every navigation.
 * "share:" URLs are decoded into a ShareUrl and passed to ShareHelper, URLs containing "goback"
 * close the activity, and all others load in the same WebView. The inherited webView object is
 * shown when a page starts and dismissed when it finishes, and the back key moves through the
 * WebView history before leaving the activity.
 */
package com.jaldato.bdv8.partnergroup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.jaldato.bdv8.R;
import com.jaldato.bdv8.activity.BaseWebViewActivity;
import com.jaldato.bdv8.im.manager.LoginPrefs;
import com.jaldato.bdv8.im.model.ShareUrl;
import com.jaldato.bdv8.net.ShareHelper;

import java.net.URLDecoder;

public class InsuranceVideoWebActivity extends BaseWebViewActivity{

	private final String tag = InsuranceVideoWebActivity.class.getSimpleName();
	private Context activityContext;
	private WebView contentWebView;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cx_insurance_video_web_activity);
		
		// Kept so the inner client can pass the activity to ShareHelper.
		activityContext = this;
		
		contentWebView = (WebView)findViewById(R.id.web_view);
		contentWebView.getSettings().setJavaScriptEnabled(true);// 支持js
		contentWebView.getSettings().setUseWideViewPort(true);// 设置此属性，可任意比例缩放
		contentWebView.getSettings().setLoadWithOverviewMode(true);// 设置此属性，可任意比例缩放
        // 支持插件
        contentWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
      	//设置WebChromeClient类
      	contentWebView.setWebChromeClient(new WebChromeClient());   
          //设置WebViewClient类
        contentWebView.setWebViewClient(new InsuranceWebViewClient());
        
        // 加载URL
        String webUrl = null;
        // The actions "carInsurance" and "query" pick two different pages that also carry an
        // accesstoken parameter; any other action, or none, falls through to the third page, which
        // carries only uid.
        if ("carInsurance".equals(getIntent().getAction())) {
        	webUrl = "http://portal.example:1818/qcbxmain.aspx?uid="
					+ LoginPrefs.getInstance(this).getConfig().getUID()
					+ "&accesstoken=";
        } else if ("query".equals(getIntent().getAction())) {
        	webUrl = "http://portal.example:1818/WZCXMain.aspx?uid="
    				+ LoginPrefs.getInstance(this).getConfig().getUID()
    				+ "&accesstoken=";
        } else {
        	webUrl = "http://portal.example/Videos_Content.aspx?uid="
    				+ LoginPrefs.getInstance(this).getConfig().getUID();
        }
        contentWebView.loadUrl(webUrl);
        
	}
	
	
	private final class InsuranceWebViewClient extends WebViewClient {
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// The isShowing checks stop repeated start or finish callbacks from calling show or
			// dismiss a second time.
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
			
			//分享视频：url forMat share:......
			if (url.startsWith("share:")) {
				// The single-argument URLDecoder.decode uses the platform default charset.
				String shareUrl = URLDecoder.decode(url);
				Log.i("111","分享视频的url：  "+shareUrl);
				// json: {title:'...', content:'...', imgurl:'...'}
				String json = shareUrl.substring(shareUrl.indexOf(":") + 1);
				// The decoded text must parse as a ShareUrl; malformed JSON makes Gson throw here.
				ShareUrl actObj = new Gson().fromJson(json, ShareUrl.class);
				
				ShareHelper.shareWithCallback(activityContext, actObj.getTitle(), actObj.getContent(), actObj.getImgurl());
				Log.i("111","分享视频的Imgurl：  "+actObj.getImgurl()+"  content:"+actObj.getContent());
			}else if (url.contains("goback")) {
				InsuranceVideoWebActivity.this.finish();
			}else {
				view.loadUrl(url);
			}
			// Because this always returns true, the WebView never navigates on its own; ordinary
			// links load only through the explicit loadUrl above.
			return true;
		}
	} 
	       
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps through the WebView's history; only when there is no earlier page does
		// the default handling run and close the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && contentWebView.canGoBack()) {
			contentWebView.goBack(); // goBack()表示返回WebView的上一页面
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
