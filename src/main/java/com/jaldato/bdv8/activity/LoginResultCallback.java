/*
 * Fills the login form from a server response. A null or empty result is ignored. Otherwise
 * ResponseParser.parseUser builds an OldUser, and its account and password are written into the
 * username and password fields. If parsing yields null, the fields stay unchanged.
 */
package com.jaldato.bdv8.activity;

import android.util.Log;

import com.jaldato.bdv8.im.model.OldUser;
import com.jaldato.bdv8.net.RequestTask;
import com.jaldato.bdv8.net.ResponseParser;

final class LoginResultCallback implements RequestTask.ResultCallback {
    private final LoginActivity activity;

    LoginResultCallback( LoginActivity loginactivity ) {
        
        activity = loginactivity;
    }

    @Override
    public final void onResult( String s ) {
        
        // The response carries the plain password, so its content is not logged.
        Log.d( "@@@@@@@@@@@@@@@@@@@@result", "old user response received" );
        if ( s == null || s.equals( "" ) ) {
            
            return;
        } 
        else {
            ResponseParser responseparser = new ResponseParser();
            LoginActivity loginactivity = activity;
            OldUser olduser = ResponseParser.parseUser( s );
            if ( olduser != null ) {
                
                activity.usernameInput.setText( olduser.userAccount );
                activity.passwordInput.setText( olduser.plainPassword );
                return;
            }
        }
    }
}
