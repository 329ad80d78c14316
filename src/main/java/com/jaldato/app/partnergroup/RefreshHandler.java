/*
 * Handles messages for the broadcast list. Message 10 jumps the list to its last row, then
 * preloads the rows now visible. Other message codes are ignored.
 */
package com.jaldato.app.partnergroup;

import android.os.Handler;
import android.os.Message;

/**
 * 滑动列表到底部
 */
final class RefreshHandler extends Handler {
    final /* synthetic */ BroadcastActivity activity;

    RefreshHandler(BroadcastActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            /**
             * 回到最低端。
             */
            case 10:
                // With an empty adapter this selects index -1.
                this.activity.listView.setSelection(this.activity.messageAdapter.getCount() - 1);
                this.activity.messageAdapter.preloadVisibleItems(this.activity.listView);
                break;
        }
    }
}
