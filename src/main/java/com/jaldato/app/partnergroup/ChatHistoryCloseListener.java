/*
 * Finishes ChatHistoryActivity when its close view is clicked, with no other effect.
 */
package com.jaldato.app.partnergroup;

import android.view.View;

final class ChatHistoryCloseListener implements View.OnClickListener {
    final ChatHistoryActivity activity;

    ChatHistoryCloseListener(ChatHistoryActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        activity.finish();
    }
}
