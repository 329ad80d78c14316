/*
 * Closes the per-user chat history screen when its close button is clicked, by calling finish on
 * the ChatHistoryWithUserActivity it holds.
 */
package com.jaldato.bdv8.partnergroup;

import android.view.View;

/** 关闭按钮事件监听器。*/
final class ChatWithUserFinishListener implements View.OnClickListener {
	/** 该监听器所属的聊天记录界面。*/
	final ChatHistoryWithUserActivity activity;
	
	/**
	 * 创建一个关闭按钮事件监听器。
	 * 
	 * @param activity 该监听器要为之服务的聊天记录界面。
	 */
	ChatWithUserFinishListener(ChatHistoryWithUserActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
