/*
 * Handles the confirming button of the clear-history dialog. In notice mode it clears everything
 * kept by ContactManager2. Otherwise it deletes only the stored messages for the current partner
 * and broadcasts the "roster.clearmessage" action so any registered receiver learns of it.
 */
package com.jaldato.bdv8.partnergroup;

import android.content.DialogInterface;
import android.content.Intent;

import com.jaldato.bdv8.im.manager.ChatHistoryManager;
import com.jaldato.bdv8.im.manager.ContactManager2;

/** 清除聊天记录的事件监听器。*/
final class ClearHistoryClickListener implements
		DialogInterface.OnClickListener {
	/** 事件监听器所属的活动界面。*/
	final ChatHistoryActivity activity;
	
	/**
	 * 创建一个清除聊天记录的事件监听器。
	 * 
	 * @param activity 事件监听器要为之服务的活动界面。
	 */
	ClearHistoryClickListener(ChatHistoryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (activity.isNotice) {
			// Each static manager is initialised with the activity's context right before its
			// call.
			ContactManager2.init(activity.context);
			ContactManager2.clearAll();
		} else {
			ChatHistoryManager.init(activity.context);
			ChatHistoryManager.clearMessages(activity.partnerId);
			Intent intent = new Intent("roster.clearmessage");
			activity.sendBroadcast(intent);
		}
	}

}
