/*
 * Drives WebViewActivity's page loading: links stay inside the same WebView, dialer links are
 * blocked, the progress bar tracks each page load, and load errors are reported.
 */
package com.jaldato.app.partnergroup;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

final class WebViewActivityClient extends WebViewClient
{
    final WebViewActivity activity;

    WebViewActivityClient(final WebViewActivity webViewActivity)
    {
        activity = webViewActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
    	// 阻止拨号器调用
    	if(url.indexOf("tel:")<0)
    	{
    		view.loadUrl(url);
    	}
        
        return true;
    }
    
    @Override
    public void onPageFinished(WebView webView, String url)
    {
    	super.onPageFinished(webView, url);

    	activity.progressBar.setVisibility(View.GONE);
    }
    
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) 
    {
    	super.onPageStarted(view, url, favicon);
    	
    	activity.progressBar.setVisibility(View.VISIBLE);
    }
    
    @Override
    public void onReceivedError (WebView view, int errorCode, String description, String failingUrl)
    {
    	super.onReceivedError(view, errorCode, description, failingUrl);
    	
    	// Shows the error description in a short toast and replaces the title with Error.
    	Toast.makeText(activity.context, "error! " + description, Toast.LENGTH_SHORT).show();
    	
    	activity.titleText.setText("Error");
    }
}
