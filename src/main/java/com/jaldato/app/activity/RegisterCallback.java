/*
 * Login callback that ends RegisterActivity with result code -1 (RESULT_OK) when it completes.
 */
package com.jaldato.app.activity;

import com.jaldato.bdv8.im.login.LoginCallback;

final class RegisterCallback implements LoginCallback {
	final RegisterActivity activity;

	@Override
	public final void onComplete()
    {
        activity.setResult(-1);
        activity.finish();
    }

    RegisterCallback(RegisterActivity registeractivity)
    {
        this.activity = registeractivity;
    }
}
