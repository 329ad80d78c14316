/*
 * Click handler that starts the chat history screen from the notice activity, passing the
 * is_notice extra as true on every click.
 */
package com.jaldato.chat.activity;

import android.content.Intent;
import android.view.View;

import com.jaldato.app.partnergroup.ChatHistoryActivity;

final class OpenChatHistoryListener implements android.view.View.OnClickListener {
	final MyNoticeActivity activity;

	OpenChatHistoryListener(MyNoticeActivity noticeactivity) {
		activity = noticeactivity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(activity, ChatHistoryActivity.class);
		intent.putExtra("is_notice", true);
		activity.startActivity(intent);
	}
}
