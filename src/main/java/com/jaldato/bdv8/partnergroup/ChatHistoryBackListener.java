/*
 * On click, closes the history screen when it is showing notices; otherwise it opens
 * ChatHistoryWithUserActivity for the current partner, passing partnerId under the "to" extra.
 */
package com.jaldato.bdv8.partnergroup;

import android.content.Intent;
import android.view.View;

/** 点击事件监听器：通知界面时关闭，否则打开与该用户的聊天记录。*/
final class ChatHistoryBackListener implements View.OnClickListener {
	/** 事件监听器所属的聊天历史记录界面。*/
	final ChatHistoryActivity activity;
	
	/**
	 * 构造一个点击事件监听器。
	 * 
	 * @param activity 该监听器要为之服务的聊天历史记录界面。
	 */
	ChatHistoryBackListener(ChatHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View arg0) {
		if (activity.isNotice) {
			activity.finish();
		} else {
			Intent intent = new Intent(activity.context,
					ChatHistoryWithUserActivity.class);
			intent.putExtra("to", activity.partnerId);
			activity.startActivity(intent);
		}
	}
}
