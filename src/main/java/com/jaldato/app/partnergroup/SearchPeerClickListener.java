/*
 * Opens SearchPeerActivity from the add-peers screen with a plain intent that carries no extras.
 * The add-peers activity stays beneath it.
 */
package com.jaldato.app.partnergroup;

import android.content.Intent;
import android.view.View;

final class SearchPeerClickListener implements View.OnClickListener {

    final AddPeersActivity activity;
    SearchPeerClickListener (final AddPeersActivity listener) {
        activity = listener;
    }
    
    @Override
    public final void onClick(View v) {
        Intent i = new Intent(activity, SearchPeerActivity.class);
        activity.startActivity(i);
    }
}
