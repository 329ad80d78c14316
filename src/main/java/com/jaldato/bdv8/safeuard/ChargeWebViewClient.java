/*
 * WebView client for the web charge screen that keeps every link navigation inside the same
 * WebView rather than handing it to another app.
 */
package com.jaldato.bdv8.safeuard;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网络充值webviewclient监听器
 * 
 * 
 */
final class ChargeWebViewClient extends WebViewClient {

    /**
     * 建立该监听器的网络充值activity对象
     */
    final AppWebChargeActivity activity;

    /**
     * 网络充值webviewclient监听器构造器
     * 
     * @param app 网络充值activity对象
     */
    ChargeWebViewClient(final AppWebChargeActivity app) {
        this.activity = app;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(final WebView view,
            final String url) {
        // 在当前webview中载入链接
        view.loadUrl(url);
        // Returning true tells the WebView this load was already handled by the loadUrl call
        // above.
        return true;
    }
}
