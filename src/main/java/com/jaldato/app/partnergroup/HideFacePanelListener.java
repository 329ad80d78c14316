/*
 * Hides both the emoji panel and the extra-options panel of ChatActivity on click; the input mode
 * and the keyboard are left unchanged.
 */
package com.jaldato.app.partnergroup;

import android.view.View;

final class HideFacePanelListener implements View.OnClickListener {
    final ChatActivity activity;

    HideFacePanelListener(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    public final void onClick(View v) {
    	activity.emojiPanel.setVisibility(View.GONE);
    	activity.morePanel.setVisibility(View.GONE);
    }
}
