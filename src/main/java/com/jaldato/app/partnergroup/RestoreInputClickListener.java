/*
 * Shows the more panel in place of the emoji panel. When showTextButton is visible, it also
 * switches back to the text field and switchToTextButton. updateInputLayout runs in both cases.
 */
package com.jaldato.app.partnergroup;

import android.view.View;

final class RestoreInputClickListener implements View.OnClickListener {

    final ChatActivity activity;
    RestoreInputClickListener (final ChatActivity listener) {
        activity = listener;
    }
    
    @Override
    public final void onClick(View v) {
        activity.emojiPanel.setVisibility(View.GONE);
        activity.morePanel.setVisibility(View.VISIBLE);
        if (activity.showTextButton.isShown()) {
            activity.switchToTextButton.setVisibility(View.VISIBLE);
            activity.showTextButton.setVisibility(View.GONE);
            activity.recordButton.setVisibility(View.GONE);
            activity.inputEdit.setVisibility(View.VISIBLE);
        }
        activity.updateInputLayout();
    }
}
