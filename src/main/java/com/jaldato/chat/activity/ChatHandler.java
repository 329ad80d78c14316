/*
 * Turns a message whose what is 1 into a "roster.send_newmessage" broadcast sent through the
 * activity's context; any other code is ignored.
 */
package com.jaldato.chat.activity;

import android.content.Intent;
import android.os.Handler;

final class ChatHandler extends Handler {

	ChatHandler(AChatActivity activity) {
		super();
		this.activity = activity;
	}

	public final void handleMessage(android.os.Message msg) {
		switch (msg.what) {
		case 1:
			Intent completeIntent = new Intent(
					"roster.send_newmessage");
			activity.context.sendBroadcast(completeIntent);
			break;
		}
	}

	final AChatActivity activity;
}
