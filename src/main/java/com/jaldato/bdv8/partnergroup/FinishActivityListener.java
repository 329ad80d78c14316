/*
 * Click listener that closes the BroadcastActivity it holds by calling finish on it.
 */
package com.jaldato.bdv8.partnergroup;

import android.view.View;

final class FinishActivityListener implements View.OnClickListener {
    final BroadcastActivity activity;

    FinishActivityListener(BroadcastActivity broadcastactivity) {
        activity = broadcastactivity;
    }

    public final void onClick(View view) {
        activity.finish();
    }
}
