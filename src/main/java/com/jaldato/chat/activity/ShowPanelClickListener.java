/*
 * Click handler that, unless the notice activity is in edit mode, shows page one and reloads the
 * notices; in edit mode a click does nothing.
 */
package com.jaldato.chat.activity;

import android.view.View;

final class ShowPanelClickListener implements android.view.View.OnClickListener {
	final MyNoticeActivity activity;

	ShowPanelClickListener(MyNoticeActivity noticeactivity) {
		activity = noticeactivity;
	}

	@Override
	public final void onClick(View view) {
		if (!activity.editMode) {
			activity.pageOneLayout.setVisibility(View.VISIBLE);
			activity.refreshNotices();
		}
	}
}
