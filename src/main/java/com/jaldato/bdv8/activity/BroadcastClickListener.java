/*
 * Opens BroadcastActivity when the bound view is clicked, using the PartnerGroupActivity given at
 * construction both as the Intent's context and as the activity that starts it.
 */
package com.jaldato.bdv8.activity;

import android.content.Intent;
import android.view.View;

import com.jaldato.bdv8.partnergroup.BroadcastActivity;

final class BroadcastClickListener implements View.OnClickListener {
    private final PartnerGroupActivity activity;

    BroadcastClickListener( PartnerGroupActivity partnergroupactivity ) {
        
        activity = partnergroupactivity;
    }

    @Override
    public final void onClick( View view ) {
        
        Intent intent = new Intent();
        intent.setClass(activity, BroadcastActivity.class);
        activity.startActivity( intent );
    }
}
