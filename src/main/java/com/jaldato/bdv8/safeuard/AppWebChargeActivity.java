/*
 * Opens a payment page for the current user in a WebView. The page URL is the file_server string
 * resource followed by a fixed page path and the UID of the loaded user info. JavaScript and
 * cookies are enabled, and page navigation goes to a custom WebViewClient that receives this
 * activity. The pay and close buttons are wired to separate listener classes.
 */
package com.jaldato.bdv8.safeuard;

import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.activity.BaseWebViewActivity;
import com.jaldato.bdv8.im.manager.UserInfoStore;
import com.jaldato.bdv8.im.model.UserSelfInfo;

public class AppWebChargeActivity extends BaseWebViewActivity
{	
	private UserInfoStore manager = null;
	private UserSelfInfo userInfo;
	private WebView webView8;
	private Button payButton;
	private Button closeButton;
	
	private View.OnClickListener payClickListener =new AppWebChargeOpenListener(this);
	private View.OnClickListener closeClickListener =new AppWebChargeCloseListener(this);
	
	protected void onCreate(Bundle savedInstanceState) 
	{		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.app_web_charge);
		
		manager = UserInfoStore.getInstance(this);
	
		userInfo = UserInfoStore.loadUserInfo();
		
		payButton = (Button)this.findViewById(R.id.akSampleYesButtonId);
		
		closeButton = (Button)this.findViewById(R.id.akSampleButtonId);
		
		webView8 = (WebView)this.findViewById(R.id.webView);
		
		payButton.setOnClickListener(payClickListener);
		
		closeButton.setOnClickListener(closeClickListener);
			
        WebSettings webSettings = webView8.getSettings();
        
        webSettings.setJavaScriptEnabled(true);
        
        // Lets page scripts open windows without a user gesture.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        
        // Together with overview mode, this makes the page zoom out to fit the screen width.
        webSettings.setUseWideViewPort(true);
        
        webSettings.setLoadWithOverviewMode(true);
        
        CookieManager cookieManager = CookieManager.getInstance();    
        
        cookieManager.setAcceptCookie(true); 
        
        webView8.setWebViewClient(new AppWebChargeWebViewClient(this));
        
        webView8.setWebChromeClient(new WebChromeClient());
        
        // userInfo must be non-null here; its UID is appended to the query string without
        // encoding.
        String url = getString(R.string.file_server) + "/ALiPayPage/PayForOneSelfPage.aspx?UID="+ userInfo.UID;
        
        webView8.loadUrl(url);
        
	}
	
}
