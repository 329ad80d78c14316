/*
 * Click listener holding a NewPeersActivity reference whose onClick does nothing, so clicks on
 * views it is set on have no effect.
 */
package com.jaldato.app.partnergroup;

import android.view.View;

final class NewPeersNoOpClickListener implements View.OnClickListener {
    final NewPeersActivity activity;

    @Override
    public void onClick(View v) {
        // No op
    }

    NewPeersNoOpClickListener(NewPeersActivity newPeersActivity) {
        this.activity = newPeersActivity;
    }
}
