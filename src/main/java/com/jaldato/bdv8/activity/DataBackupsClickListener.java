/*
 * Click handler that launches DataBackupsActivity from the SafeguardActivity supplied at
 * construction, with no extras; that activity is both the Intent context and the launcher.
 */
package com.jaldato.bdv8.activity;

import android.content.Intent;
import android.view.View;

import com.jaldato.app.activity.SafeguardActivity;

import com.jaldato.bdv8.safeuard.DataBackupsActivity;

public final class DataBackupsClickListener implements View.OnClickListener {
    private final SafeguardActivity activity;

    public DataBackupsClickListener( SafeguardActivity safeguardactivity ) {
        
        activity = safeguardactivity;
    }

    @Override
    public final void onClick( View view ) {

    	Intent intent=new Intent(activity, DataBackupsActivity.class);
    	activity.startActivity(intent);
    }
}
