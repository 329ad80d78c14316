/*
 * Confirm-button handler that clears ChatHistoryActivity's history for chatTarget: its notices if
 * isNotice is set, otherwise its chat messages.
 */
package com.jaldato.app.partnergroup;

import android.content.DialogInterface;
import android.content.Intent;

import com.jaldato.bdv8.im.manager.ChatHistoryManager;
import com.jaldato.bdv8.im.manager.NoticeManager;

final class ClearHistoryClickListener implements DialogInterface.OnClickListener {
    final ChatHistoryActivity activity;

    ClearHistoryClickListener(ChatHistoryActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // Notices are deleted and then NoticeManager reloads; the message branch instead
        // broadcasts roster.clearmessage so receivers of that action can refresh.
        if (activity.isNotice) {
            NoticeManager.deleteNotices(activity.chatTarget);
            NoticeManager.reload();
        } else {
            // Stored messages are deleted by chat id; no history is kept in memory.
            ChatHistoryManager.deleteMessages(activity.chatTarget);
            Intent intent = new Intent("roster.clearmessage");
            activity.sendBroadcast(intent);
        }
    }
}
