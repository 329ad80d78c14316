/*
 * Back-button handler that finishes the owning NewPeersActivity on any click, whichever view
 * triggered it.
 */
package com.jaldato.app.partnergroup;

import android.view.View;

final class NewPeersBackClickListener implements View.OnClickListener {
    final NewPeersActivity activity;

    @Override
    public void onClick(View view) {
        activity.finish();
    }

    NewPeersBackClickListener(NewPeersActivity newPeersActivity) {
        this.activity = newPeersActivity;
    }
}
