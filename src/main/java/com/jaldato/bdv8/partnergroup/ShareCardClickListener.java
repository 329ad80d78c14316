/*
 * Shares the user's card with the current user's avatar as its icon. The title is the user name
 * plus a card suffix, and the content is a card link carrying the UID. If the avatar is already in
 * the image loader's cache, its path is shared at once. Otherwise DownloadShareIconThread fetches
 * it and the share happens later through the activity's handler.
 */
package com.jaldato.bdv8.partnergroup;

import android.view.View;

import com.jaldato.bdv8.im.manager.UserManager;
import com.jaldato.bdv8.net.ShareHelper;

import java.io.File;

/** 名片分享按钮的监听器。*/
final class ShareCardClickListener implements View.OnClickListener {
	/** 监听器所属的名片完成界面。*/
	final CompleteCardActivity activity;
	
	/**
	 * 构造一个名片分享按钮的监听器。
	 * 
	 * @param activity 该监听器要为之服务的名片完成界面。
	 */
	ShareCardClickListener(CompleteCardActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		String title = activity.userInfo.name + "名片";
		String content = "http://app.example/card.aspx?UID=" + activity.userInfo.UID;
		// UserManager is initialised before getCurrentUser is read for the avatar path.
		UserManager.init(activity);
		String url = "http://app.example:1999" + UserManager.getCurrentUser().HeadImgURL;
		File iconFile = activity.imageLoader.getCacheManager().getCachedFile(url);
		if (iconFile == null) {
			new DownloadShareIconThread(this, url).start();
		} else {
			String iconFileName = iconFile.getAbsolutePath();
			ShareHelper.share(activity, title, content,
					iconFileName);
		}
	}
}
