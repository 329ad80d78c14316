/*
 * Intercepts every link followed in the video web page. Links starting with "share:" are parsed
 * into title, content and image URL and passed to the share helper. Links containing "goback"
 * close the activity, and all others load in the same WebView.
 */
package com.jaldato.app.partnergroup;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jaldato.bdv8.im.model.ShareUrl;
import com.jaldato.bdv8.util2.ShareHelper;


final class VideoWebViewClient extends WebViewClient {
    final InsuranceVideoWebActivity activity;

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("share:")) {
            Log.i("111", "分享视频的url：  " + url);
            ShareUrl data = ShareUrl.fromLink(url);
            if (data == null) {
                // A share link that cannot be parsed is consumed without sharing anything.
                return true;
            }
            ShareHelper.shareWithCustomizer(activity.context, data.getTitle(),
                    data.getContent(), data.getImgurl());
            Log.i("111",
                    "分享视频的Imgurl：  " + data.getImgurl() + "  content:"
                            + data.getContent());
        } else if (url.contains("goback")) {
            activity.finish();
        } else {
            view.loadUrl(url);
        }
        // Returning true in every branch means the WebView never navigates on its own; any page
        // change happens only through the explicit loadUrl above.
        return true;
    }

    private VideoWebViewClient(InsuranceVideoWebActivity paramMainActivity) {
        activity = paramMainActivity;
    }

    VideoWebViewClient(InsuranceVideoWebActivity paramMainActivity,
            byte paramByte) {
        this(paramMainActivity);
    }
}
