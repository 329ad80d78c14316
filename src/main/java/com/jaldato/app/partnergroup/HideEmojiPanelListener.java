/*
 * Hides the "more" panel and shows the emoji panel. If the keyboard switch button is on screen, as
 * in voice mode, it also restores text mode. It then refreshes the input layout.
 */
package com.jaldato.app.partnergroup;

import android.view.View;

final class HideEmojiPanelListener implements View.OnClickListener {
	final BroadcastActivity activity;

	HideEmojiPanelListener(BroadcastActivity broadcastactivity) {
		this.activity = broadcastactivity;
	}

	@Override
	public final void onClick(View v) {
		activity.morePanel.setVisibility(View.GONE);
		activity.emojiPanel.setVisibility(View.VISIBLE);
		if (activity.keyboardSwitchButton.isShown()) {
			activity.voiceSwitchButton.setVisibility(View.VISIBLE);
			activity.keyboardSwitchButton.setVisibility(View.GONE);
			activity.recordButton.setVisibility(View.GONE);
			activity.inputEdit.setVisibility(View.VISIBLE);
		}
		activity.updateInputLayout();
	}
}
