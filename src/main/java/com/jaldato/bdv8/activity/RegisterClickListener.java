/*
 * Opens RegisterActivity from the login screen for a result under request code 1;
 * RegisterSuccessCallback later finishes that screen with RESULT_OK (-1).
 */
package com.jaldato.bdv8.activity;

import android.content.Intent;
import android.view.View;

final class RegisterClickListener implements View.OnClickListener {
    private final LoginActivity activity;

    RegisterClickListener( LoginActivity loginactivity ) {
        
        activity = loginactivity;
    }

    @Override
    public final void onClick( View view ) {

        Intent intent = new Intent();
        intent.setClass( activity, RegisterActivity.class );
        activity.startActivityForResult( intent, 1 );
    }
}
