/*
 * Keeps the chat activity's message list in step with three broadcasts. A new message is appended
 * from its parcelable extra. An update or a clear reloads the most recent pageSize messages for
 * peerJid from ChatHistoryManager. Each path ends by passing the list to showMessages.
 */
package com.jaldato.chat.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jaldato.bdv8.im.manager.ChatHistoryManager;
import com.jaldato.bdv8.im.model.IMMessage;

import java.util.Collections;

final class ChatMessageReceiver extends BroadcastReceiver {
	ChatMessageReceiver(AChatActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("roster.newmessage".equals(action)) {
			IMMessage msg = (IMMessage) intent
					.getParcelableExtra("immessage.key");
			// 消息显示在界面上
			((AChatActivity) this.activity).messages.add(msg);
			// Only this new-message path rebuilds the views before the list is redrawn.
			activity.initViews();
			activity.showMessages(((AChatActivity) this.activity).messages);
		} else if ("roster.updatemessage".equals(action)) {
			// 更新消息列表
			((AChatActivity) this.activity).messages = ChatHistoryManager.getInstance(context)
					.loadRecentMessages(this.activity.peerJid, AChatActivity.pageSize);
			// The reloaded list is sorted by the messages' natural order only when it is non-null
			// and non-empty; the clear path does not sort.
			if (((AChatActivity) this.activity).messages != null
					&& ((AChatActivity) this.activity).messages.size() > 0)
				Collections.sort(((AChatActivity) this.activity).messages);
			activity.showMessages(((AChatActivity) this.activity).messages);
		} else if ("roster.clearmessage".equals(action)) {
			// 更新消息列表
			((AChatActivity) this.activity).messages = ChatHistoryManager.getInstance(context)
					.loadRecentMessages(this.activity.peerJid, AChatActivity.pageSize);
			activity.showMessages(((AChatActivity) this.activity).messages);
		}
	}
	final AChatActivity activity;
}
