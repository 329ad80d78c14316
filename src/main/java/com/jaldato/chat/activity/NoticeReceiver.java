/*
 * While MyNoticeActivity is resumed, receives new-notice and clear broadcasts and refreshes the
 * notice list on either.
 */
package com.jaldato.chat.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jaldato.bdv8.im.model.Notice;

/**
 * 接收系统消息通知
 */
final class NoticeReceiver extends BroadcastReceiver {

	NoticeReceiver(MyNoticeActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("action_sys_msg")) {
			Notice notice = (Notice) intent.getSerializableExtra("notice");
			// The serialized notice is appended, but refreshNotices then replaces the list with
			// NoticeManager's copy.
			activity.notices.add(notice);
			activity.refreshNotices();
		} else if (intent.getAction().equals("roster.clearmessage")) {
			activity.refreshNotices();
		}
	}

	final MyNoticeActivity activity;
}
