/*
 * Stores a group-suggest text result as PartnerGroupActivity.customerNote and redraws the adapter;
 * the result must be non-null, because the String copy fails on null.
 */
package com.jaldato.bdv8.activity;

import android.util.Log;

import com.jaldato.bdv8.net.GroupSuggestTask;

final class PartnerGroupTextCallback implements GroupSuggestTask.RequestCallback {
    private final PartnerGroupActivity activity;

    PartnerGroupTextCallback( PartnerGroupActivity partnergroupactivity ) {
        
        activity = partnergroupactivity;
    }

    @Override
    public final void onResult( String s ) {
        
        Log.d( "result", s );
        activity.customerNote = new String(s);
        activity.adapter.notifyDataSetChanged();
    }
}
