/*
 * Runs once the chat connection is up. It logs the connection state, opens MainTablesActivity and
 * finishes the login screen, so Back does not return to it. Both branches target the same screen;
 * the only difference is that on first start the loginConfig firstStart flag is cleared.
 */
package com.jaldato.bdv8.activity;

import android.content.Intent;
import android.util.Log;

import com.jaldato.bdv8.im.task.ConnectCallback;
import com.jaldato.bdv8.im.manager.ConnectionManager;

final class LoginConnectCallback implements ConnectCallback {
    private final LoginActivity activity;

    LoginConnectCallback( LoginActivity loginactivity ) {
        
        activity = loginactivity;
    }

    @Override
    public final void onConnected() {
        
        org.jivesoftware.smack.ah connection = ConnectionManager.getInstance( activity.context ).getConnection();
        Log.d( activity.TAG, "@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@connect state is " + connection.g() );
        Intent intent = new Intent();
        if ( activity.loginConfig.isFirstStart() ) {
            intent.setClass( activity.context, MainTablesActivity.class );
            activity.loginConfig.setFirstStart( false );
        } else {
            intent.setClass( activity.context, MainTablesActivity.class );
        }
        activity.startActivity( intent );
        activity.finish();
    }
}
