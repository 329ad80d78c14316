/*
 * View click handler that finishes the notice activity it was built with, closing that screen on
 * any click.
 */
package com.jaldato.chat.activity;

import android.view.View;

final class CloseClickListener implements android.view.View.OnClickListener {
	final MyNoticeActivity activity;

	CloseClickListener(MyNoticeActivity noticeactivity) {
		activity = noticeactivity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
