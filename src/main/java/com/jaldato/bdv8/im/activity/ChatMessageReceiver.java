/*
 * Keeps the chat activity's message list in step with three broadcasts. A new message is appended
 * to it, while an update or clear reloads the most recent messages for the current peer from the
 * history store. Each path ends by handing the list to updateMessages.
 */
package com.jaldato.bdv8.im.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jaldato.bdv8.im.manager.ChatHistoryManager;
import com.jaldato.bdv8.im.model.IMMessage;

import java.util.Collections;

/**
 * 聊天记录receiver。
 */
final class ChatMessageReceiver extends BroadcastReceiver {

	final AChatActivity activity;

	ChatMessageReceiver(AChatActivity achatactivity) {
		activity = achatactivity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("roster.newmessage".equals(action)) {
			// The message arrives as a Parcelable extra under "immessage.key". It is appended
			// without sorting, and notifyNewMessage runs before the list is redrawn.
			IMMessage msg = ((IMMessage) intent
					.getParcelableExtra("immessage.key"));

			// 将msg加到消息列表
			((AChatActivity)activity).messages.add(msg);
			activity.notifyNewMessage();
			activity.updateMessages(((AChatActivity)activity).messages);
		} else if ("roster.updatemessage".equals(action)) {
			((AChatActivity)activity).messages = ChatHistoryManager.getInstance(
					context).loadRecentMessages(activity.to,
						AChatActivity.messageCount);
			// The sort needs IMMessage to be Comparable; the null and size checks keep a failed or
			// empty load away from it.
			if (((AChatActivity)activity).messages != null && ((AChatActivity)activity).messages.size() > 0) {
				Collections.sort(((AChatActivity)activity).messages);
			}
			activity.updateMessages(((AChatActivity)activity).messages);
		} else if ("roster.clearmessage".equals(action)) {
			((AChatActivity)activity).messages = ChatHistoryManager.getInstance(
					context).loadRecentMessages(activity.to,
						AChatActivity.messageCount);
			activity.updateMessages(((AChatActivity)activity).messages);
		}
	}
}
