/*
 * Handles message code 10 by selecting the adapter's last row in the list view, which brings the
 * newest chat entry into view. It then has the adapter load images for the rows now visible. Other
 * codes are ignored.
 */
package com.jaldato.bdv8.partnergroup;

import android.os.Handler;
import android.os.Message;

/** 滚动定位用Handler。*/
final class ScrollToBottomHandler extends Handler {
	/** Handler所属的聊天界面。*/
	final ChatHistoryWithUserActivity activity;
	
	/**
	 * 创建一个用来处理滚动定位的用Handler。
	 * 
	 * @param activity 聊天界面。
	 */
	ScrollToBottomHandler(ChatHistoryWithUserActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 10:
			activity.listView.setSelection(activity.adapter.getCount() - 1);
			// 由于滚动停止所以需要重新加载一下图片
			activity.adapter.loadVisibleImages(activity.listView);
			break;
		default:
			break;
		}
	}
}
