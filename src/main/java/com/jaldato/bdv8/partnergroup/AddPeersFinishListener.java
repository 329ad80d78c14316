/*
 * Click listener that closes the AddPeersActivity it was built with by calling finish on it.
 */
package com.jaldato.bdv8.partnergroup;

import android.view.View;

final class AddPeersFinishListener implements View.OnClickListener {
    final AddPeersActivity activity;

    AddPeersFinishListener(AddPeersActivity addpeersactivity) {
        activity = addpeersactivity;
    }

    public final void onClick(View view) {
        activity.finish();
    }
}
