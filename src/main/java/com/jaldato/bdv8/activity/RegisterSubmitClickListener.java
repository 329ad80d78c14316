/*
 * Submit-button handler for RegisterActivity; all the work is done by
 * RegisterActivity.access$1000, which receives the activity itself.
 */
package com.jaldato.bdv8.activity;

import android.view.View;

final class RegisterSubmitClickListener implements View.OnClickListener {
    private final RegisterActivity activity;

    RegisterSubmitClickListener( RegisterActivity registeractivity ) {
        
        activity = registeractivity;
    }

    @Override
    public final void onClick( View view ) {
        
        RegisterActivity.access$1000( activity );
    }
}
