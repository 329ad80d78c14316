/*
 * Click listener that switches BroadcastActivity to voice input. It hides the text field, both
 * panels and the voice button, shows the record view and the keyboard button, and hides the soft
 * keyboard.
 */
package com.jaldato.bdv8.partnergroup;

import android.view.View;

final class ShowTextInputListener implements View.OnClickListener {
    final BroadcastActivity activity;

    ShowTextInputListener(BroadcastActivity broadcastactivity) {
        activity = broadcastactivity;
    }

    public final void onClick(View view) {
        activity.inputEdit.setVisibility(8);
        activity.voiceRecordView.setVisibility(0);
        activity.voiceButton.setVisibility(8);
        activity.keyboardButton.setVisibility(0);
        activity.emojiPanel.setVisibility(8);
        activity.attachPanel.setVisibility(8);
        activity.hideSoftInput();
    }
}
