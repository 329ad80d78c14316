package com.jaldato.bdv8.activity;

import android.content.Intent;
import android.view.View;

import com.jaldato.bdv8.safeuard.AppWebChargeActivity;

final class AppWebChargeClickListener implements View.OnClickListener {
    private final SafeguardActivity activity;

    AppWebChargeClickListener( SafeguardActivity safeguardactivity ) {
        
        activity = safeguardactivity;
    }

    @Override
    public final void onClick( View view ) {
        
        activity.startActivity( new Intent( activity, AppWebChargeActivity.class ) );
    }
}
