/*
 * Click handler for an ImageDialog that first dismisses the dialog and then opens
 * ApprovedActivity, using the dialog's activity field as context and launcher.
 */
package com.jaldato.bdv8.activity;

import android.content.Intent;
import android.view.View;

final class ApprovedClickListener implements View.OnClickListener {
    private final ImageDialog dialog;

    ApprovedClickListener( ImageDialog imagedialog ) {
        
        dialog = imagedialog;
    }

    @Override
    public final void onClick( View view ) {
        
        dialog.dismiss();
        dialog.activity.startActivity( new Intent( dialog.activity, ApprovedActivity.class ) );
    }
}
