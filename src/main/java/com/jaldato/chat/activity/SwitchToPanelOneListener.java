/*
 * Click handler that hides the content editor and swaps which face buttons show: buttons 3 and 2
 * become visible and button 1 hides, the reverse of SwitchToPanelTwoListener.
 */
package com.jaldato.chat.activity;

import android.view.View;

final class SwitchToPanelOneListener implements android.view.View.OnClickListener {
	final MyNoticeActivity activity;

	SwitchToPanelOneListener(MyNoticeActivity noticeactivity) {
		activity = noticeactivity;
	}

	@Override
	public final void onClick(View view) {
		activity.contentEdit.setVisibility(View.GONE);
		activity.faceButton3.setVisibility(View.VISIBLE);
		activity.faceButton1.setVisibility(View.GONE);
		activity.faceButton2.setVisibility(View.VISIBLE);
	}
}
