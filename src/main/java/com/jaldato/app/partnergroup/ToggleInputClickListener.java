/*
 * Shows the emoji panel and hides the more panel. It always shows the panel, so a second tap
 * leaves it open.
 */
package com.jaldato.app.partnergroup;

import android.view.View;

final class ToggleInputClickListener implements View.OnClickListener {

    final ChatActivity activity;
    ToggleInputClickListener (final ChatActivity listener) {
        activity = listener;
    }
    
    @Override
    public final void onClick(View v) {
        activity.morePanel.setVisibility(View.GONE);
        activity.emojiPanel.setVisibility(View.VISIBLE);
    }
}
