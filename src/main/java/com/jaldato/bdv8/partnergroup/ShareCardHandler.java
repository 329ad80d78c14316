/*
 * Finishes a deferred share. For message code 100, sent by DownloadShareIconThread with the saved
 * icon path in obj, it rebuilds the same title and card link as ShareCardClickListener and calls
 * ShareHelper.share. Other codes are ignored.
 */
package com.jaldato.bdv8.partnergroup;

import android.os.Handler;
import android.os.Message;

import com.jaldato.bdv8.net.ShareHelper;

/** 名片分享Handler。*/
final class ShareCardHandler extends Handler {
	/** Handler所属的名片完成界面。*/
	final CompleteCardActivity activity;
	
	/**
	 * 创建一个用于分享的Handler。
	 * 
	 * @param activity 名片完成界面。
	 */
	ShareCardHandler(CompleteCardActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 100:
			// 图标已下载，开始分享
			String title = activity.userInfo.name + "名片";
			String content = "http://app.example/card.aspx?UID=" + activity.userInfo.UID;
			// obj is cast to String, so this case expects messages built by the download thread.
			String iconFile = (String) msg.obj;
			ShareHelper.share(activity, title, content, iconFile);
			break;
		default:
			break;
		}
	}
}
