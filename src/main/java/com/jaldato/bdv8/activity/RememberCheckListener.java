/*
 * Keeps LoginActivity's remember-login state in step with its checkbox. A checked box shows the
 * login_check_on drawable on the left and sets rememberLogin to true. An unchecked box shows
 * login_check_off and sets it to false. LoginClickListener copies this flag into loginConfig when
 * logging in.
 */
package com.jaldato.bdv8.activity;

import android.widget.CompoundButton;

final class RememberCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    private final LoginActivity activity;

    RememberCheckListener( final LoginActivity activity ) {
        
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged( CompoundButton compoundbutton, boolean flag ) {
        
        if ( flag ) {
            
            activity.rememberCheckBox.setCompoundDrawablesWithIntrinsicBounds( com.jaldato.bdv8.R.drawable.login_check_on, 0, 0, 0 );
            activity.rememberLogin = true;
            return;
        } 
        else {
            
            activity.rememberCheckBox.setCompoundDrawablesWithIntrinsicBounds( com.jaldato.bdv8.R.drawable.login_check_off, 0, 0, 0 );
            activity.rememberLogin = false;
            return;
        }
    }
}
