/*
 * Click handler that hides page one and shows page two of the notice activity; it only switches in
 * that direction.
 */
package com.jaldato.chat.activity;

import android.view.View;

final class ToggleVisibilityListener implements android.view.View.OnClickListener {
	final MyNoticeActivity activity;

	ToggleVisibilityListener(MyNoticeActivity noticeactivity) {
		activity = noticeactivity;
	}

	@Override
	public final void onClick(View view) {
		activity.pageOneLayout.setVisibility(View.GONE);
		activity.pageTwoLayout.setVisibility(View.VISIBLE);
	}
}
