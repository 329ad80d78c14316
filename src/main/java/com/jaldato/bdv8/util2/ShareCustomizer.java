/*
 * ShareSDK hook that, only for the platform named SinaWeibo, replaces the share text with the
 * dialog's title, a space, then its text. Other platforms keep their parameters unchanged. For
 * example, title "News" and text "abc" become "News abc".
 */
package com.jaldato.bdv8.util2;

import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

final class ShareCustomizer implements ShareContentCustomizeCallback{
    final ShareHelper helper;
    OnekeyShare share;

    public ShareCustomizer(ShareHelper helper, OnekeyShare oks) {
        this.helper = helper;
        this.share = oks;
    }
    @Override
    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
        if("SinaWeibo".equals(platform.getName())) {
            Log.i("TAG","新浪微博---");
            // 新浪微博的分享文本为标题加文本
            String text = share.getTitle()+" "+share.getText();

            paramsToShare.setText(text);
        }
    }
}
