/*
 * Opens ShareSDK's one-key share dialog with a title, the URL as title link, text and link, and an
 * optional image. shareWithCustomizer also adds a ShareCustomizer so that Sina Weibo gets the
 * title in front of the text. The SDK is initialised on every call.
 */
package com.jaldato.bdv8.util2;

import android.content.Context;
import android.util.Log;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.jaldato.bdv8.R;

public final class ShareHelper {
    public ShareHelper() {
    }

    public static void share(Context context, String title, String url,
                             String picPath) {
        ShareSDK.initSDK(context);
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();// 关闭客户端授权
        oks.setNotification(R.drawable.ic_logo1,
                context.getString(R.string.app_name));
        // 分享标题
        oks.setTitle(title);
        // 标题链接
        oks.setTitleUrl(url);
        // 分享文本
        oks.setText(url);
        Log.i("111", "" + url);
        // 网络图片设置图片URL，否则设置本地图片路径
        if (picPath.equals("") || !picPath.startsWith("http")) {
            // picPath must not be null. An empty path sets no image, and a path not starting with
            // "http", such as "/sdcard/a.jpg", is set as a local file. A path starting with
            // "http", which includes "https", is set as an image URL. The check is case-sensitive.
            if (!picPath.equals("")) {
                oks.setImagePath(picPath);// 不是网络图片
            }
        } else {
            oks.setImageUrl(picPath);
        }
        // 分享链接
        oks.setUrl(url);
        oks.show(context);

    }

    public static void shareWithCustomizer(Context context, String title, String url,
                                           String picPath) {
        ShareSDK.initSDK(context);
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();// 关闭客户端授权
        oks.setNotification(R.drawable.ic_logo1,
                context.getString(R.string.app_name));
        // 分享标题
        oks.setTitle(title);
        // 标题链接
        oks.setTitleUrl(url);
        // 分享文本
        oks.setText(url);
        Log.i("111", "" + url);
        // 网络图片设置图片URL，否则设置本地图片路径
        if (picPath.equals("") || !picPath.startsWith("http")) {
            if (!picPath.equals("")) {
                oks.setImagePath(picPath);// 不是网络图片
            }
        } else {
            oks.setImageUrl(picPath);
            // Unlike share, this variant also sets the local image path to an empty string when a
            // remote image is used.
            oks.setImagePath("");
        }

        // 分享链接
        oks.setUrl(url);

        // 自定义不同平台的分享内容
        oks.setShareContentCustomizeCallback(new ShareCustomizer(new ShareHelper(), oks));

        oks.show(context);
    }
}
