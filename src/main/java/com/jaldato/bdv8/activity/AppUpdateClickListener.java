/*
 * Click handler that starts AppUpdateActivity from a SafeguardActivity and forwards that
 * activity's appVersionInfo under the "need_upgrade" extra when the value has been set.
 */
package com.jaldato.bdv8.activity;

import android.content.Intent;
import android.view.View;

import com.jaldato.app.activity.SafeguardActivity;

import com.jaldato.bdv8.safeuard.AppUpdateActivity;

public final class AppUpdateClickListener implements View.OnClickListener {
    private final SafeguardActivity activity;

    public AppUpdateClickListener( SafeguardActivity safeguardactivity ) {
        
        activity = safeguardactivity;
    }

    @Override
    public final void onClick( View view ) {
        
        Intent intent = new Intent( activity, AppUpdateActivity.class );
        // When appVersionInfo is null no extra is added, so the started screen receives no
        // "need_upgrade" value at all.
        if ( activity.appVersionInfo != null ) {
            
            intent.putExtra( "need_upgrade", activity.appVersionInfo );
        }
        activity.startActivity( intent );
    }
}
