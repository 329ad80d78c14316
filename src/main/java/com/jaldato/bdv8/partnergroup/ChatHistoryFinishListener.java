/*
 * Closes the chat history screen when its close button is clicked, by calling finish on the
 * ChatHistoryActivity it holds.
 */
package com.jaldato.bdv8.partnergroup;

import android.view.View;

/** 关闭事件监听器。*/
final class ChatHistoryFinishListener implements View.OnClickListener {
	/** 事件监听器所属的活动界面。*/
	final ChatHistoryActivity activity;
	
	/**
	 * 创建一个关闭事件监听器。
	 * 
	 * @param activity 事件监听器要为之服务的活动界面。
	 */
	ChatHistoryFinishListener(ChatHistoryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
