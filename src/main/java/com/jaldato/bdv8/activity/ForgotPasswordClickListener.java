/*
 * Login-screen click handler that opens ForgotPasswordActivity with the typed account under
 * "userAccount" and then closes the login popup.
 */
package com.jaldato.bdv8.activity;

import android.content.Intent;
import android.view.View;

import com.jaldato.bdv8.net.InputValidator;

final class ForgotPasswordClickListener implements View.OnClickListener {
    private final LoginActivity activity;

    ForgotPasswordClickListener( LoginActivity loginactivity ) {
        
        activity = loginactivity;
    }

    @Override
    public final void onClick( View view ) {
        
        // InputValidator.isEmpty receives the account field and a label. Only when it returns
        // false does anything happen, so an empty account leaves the popup open and starts
        // nothing.
        if ( !InputValidator.isEmpty( activity.usernameInput, "\u7528\u6237\u8D26\u53F7" ) ) {
            
            Intent intent = new Intent();
            intent.putExtra( "userAccount", activity.usernameInput.getText().toString() );
            intent.setClass( activity, ForgotPasswordActivity.class );
            activity.startActivity( intent );
            activity.popupWindow.dismiss();
        }
    }
}
