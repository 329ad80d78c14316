/*
 * Opens EditSelfActivity when the bound view is clicked, using the PartnerGroupActivity given at
 * construction both as the Intent's context and as the activity that starts it.
 */
package com.jaldato.bdv8.activity;

import android.content.Intent;
import android.view.View;

import com.jaldato.bdv8.partnergroup.EditSelfActivity;

final class EditSelfClickListener implements View.OnClickListener {
    private final PartnerGroupActivity activity;

    EditSelfClickListener( PartnerGroupActivity partnergroupactivity ) {
        
        activity = partnergroupactivity;
    }

    @Override
    public final void onClick( View view ) {
        
        Intent intent = new Intent();
        intent.setClass(activity, EditSelfActivity.class);
        activity.startActivity( intent );
    }
}
