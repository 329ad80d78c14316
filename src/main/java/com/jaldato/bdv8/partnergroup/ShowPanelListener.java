/*
 * Click listener that shows the emoji panel and hides the attach panel, so only the emoji panel is
 * open.
 */
package com.jaldato.bdv8.partnergroup;

import android.view.View;

final class ShowPanelListener implements View.OnClickListener {
    final BroadcastActivity activity;

    ShowPanelListener(BroadcastActivity broadcastactivity) {
        activity = broadcastactivity;
    }

    public final void onClick(View view) {
        activity.attachPanel.setVisibility(8);
        activity.emojiPanel.setVisibility(0);
    }
}
