/*
 * Closes the AddPeersActivity it was built with by calling finish on it whenever the view it
 * listens to is clicked.
 */
package com.jaldato.app.partnergroup;

import android.view.View;

final class AddPeersCloseListener implements View.OnClickListener {

    final AddPeersActivity addPeersActivity;

    AddPeersCloseListener(AddPeersActivity addPeersActivity)
    {
        this.addPeersActivity = addPeersActivity;
    }

    @Override
    public final void onClick(View view)
    {
    	addPeersActivity.finish();
    }
}
