/*
 * Opens a profile screen for a tapped chat avatar, choosing the screen from the message type that
 * ChatHistoryAdapter.getView stored in the avatar's tag.
 */
package com.jaldato.app.partnergroup;

import android.content.Intent;
import android.view.View;

final class AvatarClickListener3 implements View.OnClickListener {
    final ChatHistoryAdapter adapter;
    
    AvatarClickListener3(ChatHistoryAdapter adapter) {
        this.adapter = adapter;
    }

    public final void onClick(View v) {
        int type = ((Integer) v.getTag()).intValue();
        Intent intent = new Intent();
        // Type 0 opens PeerInfoActivity for the chat's peerJid in the to extra; any other type
        // opens EditSelfActivity with no extras.
        if (type == 0) {
            intent.setClass(adapter.activity, PeerInfoActivity.class);
            intent.putExtra("to", adapter.activity.peerJid);
            adapter.activity.startActivity(intent);
        } else {
            intent.setClass(adapter.activity, EditSelfActivity.class);
            adapter.activity.startActivity(intent);
        }
    }
}
