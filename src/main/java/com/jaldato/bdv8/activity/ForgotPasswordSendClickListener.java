/*
 * Send handler of the forgot-password screen. When accountEdit is not empty and holds a valid
 * mobile number, it starts a LoadDataTask with 9, the activity's userAccount, the entered number
 * and 0, and sends the reply to activity.resultListener. It then finishes the activity.
 */
package com.jaldato.bdv8.activity;

import android.view.View;

import com.jaldato.bdv8.util2.InputValidator;
import com.jaldato.bdv8.util2.LoadDataTask;

final class ForgotPasswordSendClickListener implements View.OnClickListener {

    final ForgotPasswordActivity activity;

    ForgotPasswordSendClickListener(ForgotPasswordActivity forgotPasswordActivity) {
        this.activity = forgotPasswordActivity;
    }

    // 发送短信校验
    @Override
    public final void onClick(View v) {
        // The nested ifs mean isMobileNumber runs only when isEmpty returns false.
        if (!InputValidator.isEmpty(activity.accountEdit, "手机号"))
            if (InputValidator.isMobileNumber(activity.accountEdit)) {
                new LoadDataTask(activity, activity.resultListener).execute(9, activity.userAccount,
                        activity.accountEdit.getText().toString(), 0);
                activity.finish();
            }
    }
}
