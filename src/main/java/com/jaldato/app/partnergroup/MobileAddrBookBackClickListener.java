/*
 * Back-button click handler that closes the owning MobileAddrBookActivity by calling finish,
 * whichever view was clicked.
 */
package com.jaldato.app.partnergroup;

import android.view.View;

final class MobileAddrBookBackClickListener implements View.OnClickListener {
    final MobileAddrBookActivity activity;

    @Override
    public void onClick(View v) {
        activity.finish();
    }

    MobileAddrBookBackClickListener(
            MobileAddrBookActivity addrBookActivity) {
        this.activity = addrBookActivity;
    }
}
