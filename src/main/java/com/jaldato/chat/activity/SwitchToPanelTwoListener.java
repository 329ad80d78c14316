/*
 * Click handler that shows the content editor, shows face button 1 and hides buttons 2 and 3,
 * exactly reversing what SwitchToPanelOneListener sets.
 */
package com.jaldato.chat.activity;

import android.view.View;

final class SwitchToPanelTwoListener implements android.view.View.OnClickListener {
	final MyNoticeActivity activity;

	SwitchToPanelTwoListener(MyNoticeActivity noticeactivity) {
		activity = noticeactivity;
	}

	@Override
	public final void onClick(View view) {
		activity.contentEdit.setVisibility(View.VISIBLE);
		activity.faceButton3.setVisibility(View.GONE);
		activity.faceButton1.setVisibility(View.VISIBLE);
		activity.faceButton2.setVisibility(View.GONE);
	}
}
