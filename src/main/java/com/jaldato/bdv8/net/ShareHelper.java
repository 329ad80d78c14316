/*
 * Opens the ShareSDK one-key share screen with a title, a link and an optional image. An imageUrl
 * starting with "http" is sent as a remote image, any other non-empty value as a local path, and
 * an empty string adds no image; a null imageUrl throws. shareWithCallback also attaches a
 * callback that changes the Sina Weibo text.
 */
package com.jaldato.bdv8.net;

import android.content.Context;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

public final class ShareHelper
{
	public static void share(Context context, String title, String url, String imageUrl)
	{
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权  
		oks.disableSSOWhenAuthorize();
		// 标题
		oks.setTitle(title);
		// 标题链接
		oks.setTitleUrl(url);
		// 分享文本
		oks.setText(url);
		
		Log.i("111","" + url);
		if(!imageUrl.equals("") && imageUrl.startsWith("http"))
		{
			oks.setImageUrl(imageUrl);
		}
		else if(!imageUrl.equals(""))
		{
			oks.setImagePath(imageUrl);
		}
		oks.setUrl(url);
		// 启动分享GUI  
		oks.show(context);
	}
	
	public static void shareWithCallback(Context context, String title, String url, String imageUrl)
	{
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权  
		oks.disableSSOWhenAuthorize();
		// 标题
		oks.setTitle(title);
		// 标题链接
		oks.setTitleUrl(url);
		// 分享文本
		oks.setText(url);
		
		Log.i("111","" + url);
		if(!imageUrl.equals("") && imageUrl.startsWith("http"))
		{
			oks.setImageUrl(imageUrl);
			// Sets the local image path to empty next to the remote image URL.
			oks.setImagePath("");
		}
		else if(!imageUrl.equals(""))
		{
			oks.setImagePath(imageUrl);
		}
		oks.setUrl(url);
		
		//回调
		oks.setShareContentCustomizeCallback(new ShareHelper().new ShareCustomizeCallback(oks));
		// 启动分享GUI  
		oks.show(context);
	}

	final class ShareCustomizeCallback implements ShareContentCustomizeCallback
	{
		OnekeyShare oks;
		public ShareCustomizeCallback(OnekeyShare oks)
		{
			this.oks = oks;
		}

		@Override
		public void onShare(Platform platform, Platform.ShareParams paramsToShare)
		{

			if ("SinaWeibo".equals(platform.getName()))
			{
				Log.i("TAG","新浪微博---");
				// For Sina Weibo, the text becomes a space followed by the text already on oks,
				// which is the url.
				paramsToShare.setText(" " + this.oks.getText());
			}
		}

	}
}
