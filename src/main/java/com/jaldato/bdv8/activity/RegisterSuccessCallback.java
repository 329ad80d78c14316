/*
 * Once the registration connection succeeds, sets RESULT_OK (-1) on RegisterActivity and finishes
 * it, returning control to the screen that started it for a result.
 */
package com.jaldato.bdv8.activity;

import com.jaldato.bdv8.im.task.ConnectCallback;

final class RegisterSuccessCallback implements ConnectCallback {
    private final RegisterActivity activity;

    RegisterSuccessCallback( RegisterActivity registeractivity ) {
        
        activity = registeractivity;
    }

    @Override
    public final void onConnected() {
        
        activity.setResult( -1 );
        activity.finish();
    }
}
