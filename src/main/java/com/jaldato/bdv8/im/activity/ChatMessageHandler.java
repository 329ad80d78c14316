/*
 * Turns a handler message whose what is 1 into a "roster.send_newmessage" broadcast, sent through
 * the owning chat activity's context; any other what value is ignored.
 */
package com.jaldato.bdv8.im.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * 聊天信息handler
 */
final class ChatMessageHandler extends Handler {

	final AChatActivity activity;

	ChatMessageHandler(AChatActivity achatactivity) {
		activity = achatactivity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 1: {
			Intent intent = new Intent("roster.send_newmessage");
			activity.context.sendBroadcast(intent);
		}
			break;
		}
	}
}
