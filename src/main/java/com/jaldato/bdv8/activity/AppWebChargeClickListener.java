/*
 * Click handler that launches AppWebChargeActivity from the SafeguardActivity supplied at
 * construction, with no extras; the same activity serves as both the Intent context and the
 * launcher.
 */
package com.jaldato.bdv8.activity;

import android.content.Intent;
import android.view.View;

import com.jaldato.app.activity.SafeguardActivity;

import com.jaldato.bdv8.safeuard.AppWebChargeActivity;

public final class AppWebChargeClickListener implements View.OnClickListener {
    private final SafeguardActivity activity;

    public AppWebChargeClickListener( SafeguardActivity safeguardactivity ) {
        
        activity = safeguardactivity;
    }

    @Override
    public final void onClick( View view ) {
        
        activity.startActivity( new Intent( activity, AppWebChargeActivity.class ) );
    }
}
