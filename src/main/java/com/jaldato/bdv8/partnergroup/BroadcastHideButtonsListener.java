/*
 * Click listener that hides both the attach panel and the emoji panel of BroadcastActivity
 * (visibility 8 is View.GONE).
 */
package com.jaldato.bdv8.partnergroup;

import android.view.View;

final class BroadcastHideButtonsListener implements View.OnClickListener {
    final BroadcastActivity activity;

    BroadcastHideButtonsListener(BroadcastActivity broadcastactivity) {
        activity = broadcastactivity;
    }

    public final void onClick(View view) {
        activity.attachPanel.setVisibility(8);
        activity.emojiPanel.setVisibility(8);
    }
}
