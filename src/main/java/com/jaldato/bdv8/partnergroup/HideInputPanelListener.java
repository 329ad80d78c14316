/*
 * Click listener that swaps the emoji panel for the attach panel and hides the soft keyboard. If
 * the keyboard button is showing, it also returns from the voice controls to the text field.
 */
package com.jaldato.bdv8.partnergroup;

import android.view.View;

final class HideInputPanelListener implements View.OnClickListener {
    public final void onClick(View view) {
        activity.emojiPanel.setVisibility(View.GONE);
        activity.attachPanel.setVisibility(0);
        // A visible keyboard button means the voice record view is the current input.
        if (activity.keyboardButton.isShown()) {
            activity.voiceButton.setVisibility(View.VISIBLE);
            activity.keyboardButton.setVisibility(View.GONE);
            activity.voiceRecordView.setVisibility(View.GONE);
            activity.inputEdit.setVisibility(View.VISIBLE);
        }
        activity.hideSoftInput();
    }

    final BroadcastActivity activity;

    HideInputPanelListener(BroadcastActivity broadcastactivity) {
        activity = broadcastactivity;
    }
}
