package com.jaldato.app.partnergroup;

import android.os.Handler;
import android.os.Message;

/**
 * Main-thread handler for the per-user history screen. Only message code 10 is handled; other
 * codes are ignored.
 */
final class ChatHistoryHandler extends Handler {
    final ChatHistoryWithUserActivity activity;

    ChatHistoryHandler(ChatHistoryWithUserActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        switch (msg.what) {
        // Jumps to the last row, then loads images for the rows now visible.
        case 10:
            activity.listView.setSelection(activity.messageAdapter.getCount() - 1);
            activity.messageAdapter.loadVisibleImages(activity.listView);
            break;
        }
    }
}
