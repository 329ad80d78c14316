/*
 * Routes roster and contact broadcasts to NewPeersActivity. Each recognised roster or contact
 * action calls a different refresh method on the activity, while new-message and reconnect notices
 * call static pending-state methods instead. Unknown actions are ignored.
 */
package com.jaldato.app.partnergroup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class NewPeersReceiver extends BroadcastReceiver {
    final NewPeersActivity activity;

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        intent.getParcelableExtra("lovesong_user");
        intent.getSerializableExtra("notice");
        // Comparing against the literal first means a null action falls through every branch
        // without an exception.
        if ("roster.added".equals(action)) {
            activity.reloadUsers();
        } else if ("roster.deleted".equals(action)) {
            activity.refreshUsers();
        } else if ("roster.presence.changed".equals(action)) {
            activity.updateUsers();
        } else if ("roster.updated".equals(action)) {
            activity.syncUsers();
        } else if ("roster.subscribe".equals(action)) {
            intent.getStringExtra("roster.subscribe.from");
            activity.rebuildUsers();
        } else if ("roster.newmessage".equals(action)) {
            intent.getStringExtra("noticeId");
            // clearPendingState and resetPendingState are static, so they act on NewPeersActivity
            // as a class rather than on this receiver's activity instance.
            NewPeersActivity.clearPendingState();
        } else if ("action_reconnect_state".equals(action)) {
            intent.getBooleanExtra("reconnect_state", true);
            NewPeersActivity.resetPendingState();
        } else if ("action_android_contacter_changed".equals(action)) {
            activity.reloadUserList();
        }
        return;
    }

    private NewPeersReceiver(NewPeersActivity newPeersActivity) {
        this.activity = newPeersActivity;
    }

    /**
     * The byte argument is ignored; this constructor only delegates to the private one.
     */
    NewPeersReceiver(NewPeersActivity newPeersActivity, byte paramByte) {
        this(newPeersActivity);
    }
}
