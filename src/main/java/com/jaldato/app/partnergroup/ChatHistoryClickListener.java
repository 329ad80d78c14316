/*
 * Opens ChatHistoryActivity for the current conversation, passing the activity's peerJid under the
 * extra key "to". The chat activity is not finished, so it stays beneath the history screen.
 */
package com.jaldato.app.partnergroup;

import android.content.Intent;
import android.view.View;

final class ChatHistoryClickListener implements View.OnClickListener {

    final ChatActivity activity;
    ChatHistoryClickListener (final ChatActivity listener) {
        activity = listener;
    }
    
    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, ChatHistoryActivity.class);
        intent.putExtra("to", activity.peerJid);
        activity.startActivity(intent);
    }
}
