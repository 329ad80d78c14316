/*
 * Shows a web page in a WebView, taking the URL and title from the launching Intent. onCreate
 * reads the extras, binds the views and their listeners, then configures the WebView and loads the
 * page. For one partner host, the load is left to a WebViewHostResolver thread instead of a direct
 * loadUrl. The bottom back button goes to WebViewCloseListener and the forward button to
 * WebViewShareListener, while the hardware Back key walks the WebView history before leaving.
 */
package com.jaldato.bdv8.partnergroup;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.activity.BaseWebViewActivity;
import com.jaldato.bdv8.im.model.UserHabitStatistic;

public class WebViewActivity extends BaseWebViewActivity {
    WebView webView7;
    private Button backButton;
    TextView titleView;
    private Button forwardButton;
    private ProgressBar progressBar;
    String url, title;
    private final String TAG = WebViewActivity.class.getSimpleName();
    private long lastBackTime = 0;
    private final int layoutResId = 1;
    String currentUrl;
    Handler handler = new WebViewLoadHandler(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903132);

        // The url extra must be present, since loadUrl calls url.contains on it.
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        currentUrl = url;

        organizeViews();
        loadUrl();
    }

    private void organizeViews() {
        backButton = (Button) findViewById(R.id.button_bottombar_back);
        forwardButton = (Button) findViewById(R.id.button_bottombar_forward);
        progressBar = (ProgressBar) findViewById(R.id.progressbar_webviewactivity);
        webView7 = (WebView) findViewById(R.id.webview_webviewactivity);

        titleView = (TextView) findViewById(R.id.title_title_top_bar);

        progressBar.setVisibility(View.GONE);
        backButton.setOnClickListener(new WebViewCloseListener(this));
        forwardButton.setOnClickListener(new WebViewShareListener(this));

    }

    private void loadUrl() {
        webView7.getSettings().setAllowContentAccess(true);
        // Zoom controls are set only on API level 11 (Honeycomb) and later, where
        // setDisplayZoomControls exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {//开放ZoomControls
            webView7.getSettings().setDisplayZoomControls(true);
        }
        webView7.requestFocus();
        webView7.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView7.setWebViewClient(new WebViewClientCallback(this));
        // URLs containing the partner host are handed, with that host name, to a
        // WebViewHostResolver on its own thread; all others load at once.
        if (url.contains("www.partner-site.example")) {
            new WebViewHostResolver(this,"www.partner-site.example").start();
        } else {
            webView7.loadUrl(url);
        }

        // Records a usage statistic with the arguments 0, 2, 1 each time a page load is started
        // here.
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
        // Back steps through the page history while there is any; otherwise the key gets the
        // default handling.
        if (webView7.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            webView7.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
