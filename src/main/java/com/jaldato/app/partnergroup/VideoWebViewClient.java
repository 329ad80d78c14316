package com.jaldato.app.partnergroup;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.jaldato.bdv8.im.model.ShareUrl;
import com.jaldato.bdv8.util2.ShareHelper;

import java.net.URLDecoder;

final class VideoWebViewClient extends WebViewClient {
    final InsuranceVideoWebActivity activity;

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("share:")) {
            ShareUrl data = null;
            try {
                String decode = URLDecoder.decode(url);
                Log.i("111", "分享视频的url：  " + decode);
                String str2 = decode
                        .substring(decode.indexOf(":") + 1);
                Gson gson = new Gson();
                data = (ShareUrl) gson.fromJson(
                        str2, ShareUrl.class);
            } catch (RuntimeException e) {
                data = null;
            }
            if (data == null) {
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
        return true;
    }

    private VideoWebViewClient(InsuranceVideoWebActivity paramMainActivity) {
        activity = paramMainActivity;
    }

    /**
     * The byte argument is ignored; this only forwards to the private constructor.
     */
    VideoWebViewClient(InsuranceVideoWebActivity paramMainActivity,
            byte paramByte) {
        this(paramMainActivity);
    }
}
