/*
 * Handles the back button on ChatHistoryActivity. In notice mode it only closes the activity;
 * otherwise it opens the per-user history screen for the current chat target, passed as the "to"
 * extra.
 */
package com.jaldato.app.partnergroup;

import android.content.Intent;
import android.view.View;

final class BackButtonListener implements View.OnClickListener {
	final ChatHistoryActivity activity;

	BackButtonListener(ChatHistoryActivity chatHistoryActivity) {
		this.activity = chatHistoryActivity;
	}

	public final void onClick(View v) {

		if (this.activity.isNotice) {
			this.activity.finish();
		} else {
			Intent intent = new Intent(this.activity.context,
					ChatHistoryWithUserActivity.class);
			intent.putExtra("to", this.activity.chatTarget);
			this.activity.startActivity(intent);
		}
	}
}
