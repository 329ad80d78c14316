/*
 * Switches the composer to keyboard mode. It shows inputEdit and hides the record button, shows
 * the voice switch in place of the keyboard switch, and closes both bottom panels. It then forces
 * the soft keyboard open on inputEdit. Unlike the voice switch, it does not call
 * updateInputLayout.
 */
package com.jaldato.app.partnergroup;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class ShowInputListener implements View.OnClickListener {
	final BroadcastActivity activity;

	ShowInputListener(BroadcastActivity broadcastactivity) {
		this.activity = broadcastactivity;
	}

	@Override
	public final void onClick(View v) {
		activity.inputEdit.setVisibility(View.VISIBLE);
		activity.recordButton.setVisibility(View.GONE);

		activity.voiceSwitchButton.setVisibility(View.VISIBLE);
		activity.keyboardSwitchButton.setVisibility(View.GONE);
		activity.morePanel.setVisibility(View.GONE);
		activity.emojiPanel.setVisibility(View.GONE);
		activity.inputEdit.setFocusable(true);
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(activity.inputEdit,
				InputMethodManager.SHOW_FORCED); // 显示输入法
	}
}
