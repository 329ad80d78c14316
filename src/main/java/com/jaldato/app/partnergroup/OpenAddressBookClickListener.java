/*
 * Opens MobileAddrBookActivity from AddPeersActivity when the address book view is clicked,
 * passing no extras.
 */
package com.jaldato.app.partnergroup;

import android.content.Intent;
import android.view.View;

final class OpenAddressBookClickListener implements View.OnClickListener {
    final AddPeersActivity activity;
    
    OpenAddressBookClickListener(AddPeersActivity activity) {
        this.activity = activity;
    }
    
    public final void onClick(View v) {
        Intent mobAddrBookIntent = new Intent(activity, MobileAddrBookActivity.class);
        activity.startActivity(mobAddrBookIntent);
    }
}
