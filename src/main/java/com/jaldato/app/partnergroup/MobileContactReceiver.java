/*
 * Broadcast receiver that keeps the phone address-book screen current. Roster additions, roster
 * updates, subscription requests and phone-contact changes each make the activity call
 * syncContacts. Presence changes, new messages and reconnect notices trigger no refresh.
 */
package com.jaldato.app.partnergroup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class MobileContactReceiver extends BroadcastReceiver {
    final MobileAddrBookActivity activity;

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        intent.getParcelableExtra("lovesong_user");
        intent.getSerializableExtra("notice");
        // Each action name is compared with the literal on the left, so a broadcast with no action
        // simply matches nothing.
        if ("roster.added".equals(action)) {
            activity.syncContacts();
        } else if ("roster.presence.changed".equals(action)) {
            return;
        } else if ("roster.updated".equals(action)) {
            activity.syncContacts();
        } else if ("roster.subscribe".equals(action)) {
            activity.syncContacts();
        } else if ("roster.newmessage".equals(action)) {
        } else if ("action_reconnect_state".equals(action)) {
            intent.getBooleanExtra("reconnect_state", true);
        } else if ("action_android_contacter_changed".equals(action)) {
            activity.syncContacts();
        }
        return;
    }

    private MobileContactReceiver(
            MobileAddrBookActivity mobileAddrBookActivity) {
        this.activity = mobileAddrBookActivity;
    }

    /**
     * The byte argument is ignored; this constructor only delegates to the private one.
     */
    MobileContactReceiver(
            MobileAddrBookActivity mobileAddrBookActivity,
            byte paramByte) {
        this(mobileAddrBookActivity);
    }
}
