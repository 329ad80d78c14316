/*
 * Switches the composer to voice mode. It hides inputEdit and shows the record button, shows the
 * keyboard switch in place of the voice switch, and closes both bottom panels. It then
 * recalculates the input layout.
 */
package com.jaldato.app.partnergroup;

import android.view.View;

final class ShowVoiceListener implements View.OnClickListener {
	final BroadcastActivity activity;

	ShowVoiceListener(BroadcastActivity broadcastactivity) {
		this.activity = broadcastactivity;
	}

	@Override
	public final void onClick(View view) {
		activity.inputEdit.setVisibility(View.GONE);
		activity.recordButton.setVisibility(View.VISIBLE);
		activity.voiceSwitchButton.setVisibility(View.GONE);
		activity.keyboardSwitchButton.setVisibility(View.VISIBLE);
		activity.morePanel.setVisibility(View.GONE);
		activity.emojiPanel.setVisibility(View.GONE);
		activity.updateInputLayout();
	}
}
