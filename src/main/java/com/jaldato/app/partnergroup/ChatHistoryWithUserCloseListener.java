/*
 * Finishes ChatHistoryWithUserActivity when its close view is clicked; nothing else happens.
 */
package com.jaldato.app.partnergroup;

import android.view.View;

final class ChatHistoryWithUserCloseListener implements View.OnClickListener {
    final ChatHistoryWithUserActivity activity;

    ChatHistoryWithUserCloseListener(ChatHistoryWithUserActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        activity.finish();
    }
}
