/*
 * Click handler that closes ForgotPasswordActivity by finishing it, without sending any request.
 */
package com.jaldato.bdv8.activity;

import android.view.View;

final class ForgotPasswordCloseClickListener implements View.OnClickListener{

    final ForgotPasswordActivity activity;

    ForgotPasswordCloseClickListener(ForgotPasswordActivity forgotPasswordActivity) {
        this.activity = forgotPasswordActivity;
    }
    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
