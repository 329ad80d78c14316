/*
 * Opens the chat history screen when the attached view is clicked, starting ChatHistoryActivity
 * from the broadcast activity that owns this listener.
 */
package com.jaldato.app.partnergroup;

import android.content.Intent;
import android.view.View;

final class ChatHistoryOpenListener implements View.OnClickListener {
    final /* synthetic */ BroadcastActivity activity;

    ChatHistoryOpenListener(BroadcastActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent chatHistIntent = new Intent(this.activity, ChatHistoryActivity.class);
        this.activity.startActivity(chatHistIntent);
    }
}
