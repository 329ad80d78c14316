package com.jaldato.app.partnergroup;

import android.os.Handler;
import android.os.Message;

/**
 * Main-thread handler for the per-user history screen. Only message codes 10 and 11 are handled;
 * other codes are ignored.
 */
final class ChatHistoryHandler extends Handler {
    final ChatHistoryWithUserActivity activity;

    ChatHistoryHandler(ChatHistoryWithUserActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        switch (msg.what) {
        // Jumps to the last row. The list moves there on its next layout, so the images of the rows
        // then visible are loaded after it (11).
        case 10:
            activity.listView.setSelection(activity.messageAdapter.getCount() - 1);
            sendEmptyMessage(11);
            break;
        case 11:
            activity.messageAdapter.loadVisibleImages(activity.listView);
            break;
        }
    }
}
