/*
 * Hides the emoji panel and shows the "more" panel, the reverse of what HideEmojiPanelListener
 * does.
 */
package com.jaldato.app.partnergroup;

import android.view.View;

final class ShowEmojiPanelListener implements View.OnClickListener {
	final BroadcastActivity activity;

	ShowEmojiPanelListener(BroadcastActivity broadcastactivity) {
		this.activity = broadcastactivity;
	}

	@Override
	public final void onClick(View v) {
		activity.emojiPanel.setVisibility(View.GONE);
		activity.morePanel.setVisibility(View.VISIBLE);
	}
}
