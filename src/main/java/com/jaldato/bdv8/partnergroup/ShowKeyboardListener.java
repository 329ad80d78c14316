/*
 * Click listener that switches BroadcastActivity from voice to text input. It shows the input
 * field and voice button, hides the record view, the keyboard button and both panels (0 is
 * View.VISIBLE, 8 is View.GONE), and then opens the soft keyboard on the field.
 */
package com.jaldato.bdv8.partnergroup;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class ShowKeyboardListener implements View.OnClickListener {
    final BroadcastActivity activity;

    ShowKeyboardListener(BroadcastActivity broadcastactivity) {
        activity = broadcastactivity;
    }

    public final void onClick(View view) {
        activity.inputEdit.setVisibility(0);
        activity.voiceRecordView.setVisibility(8);
        activity.voiceButton.setVisibility(0);
        activity.keyboardButton.setVisibility(8);
        activity.emojiPanel.setVisibility(8);
        activity.attachPanel.setVisibility(8);
        activity.inputEdit.setFocusable(true);
        ((InputMethodManager) activity.getSystemService("input_method")).showSoftInput(activity.inputEdit, 2);
    }
}
