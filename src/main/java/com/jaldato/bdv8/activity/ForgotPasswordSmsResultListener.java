/*
 * Shows the forgot-password SMS reply as a toast on ForgotPasswordActivity. "0" says the password
 * was sent, "-2" reports a sending error, "-3" says the number differs from the authenticated
 * phone, and any other non-empty code reports an unknown error.
 */
package com.jaldato.bdv8.activity;

import android.util.Log;
import android.widget.Toast;

final class ForgotPasswordSmsResultListener implements com.jaldato.bdv8.util2.ResultCallback {

    final ForgotPasswordActivity activity;

    ForgotPasswordSmsResultListener(ForgotPasswordActivity forgotPasswordActivity) {
        this.activity = forgotPasswordActivity;
    }
    // 发送短信结果提示
    @Override
    public final void onResult(String result) {
        Log.d("@@@@@@@@@@@@@@@@@@@@result", result);
        // A null or empty reply shows no toast.
        if (result == null || result.equals("")) {
            return;
        }
        if (result.equals("0")) {
            Toast.makeText(activity, "发送密码成功，请查看你的手机短信！", Toast.LENGTH_LONG).show();
        } else if (result.equals("-2")) {
            Toast.makeText(activity, "发送密码时出现错误，请联系软件开发商！", Toast.LENGTH_LONG).show();
        } else if (result.equals("-3")) {
            Toast.makeText(activity, "发送密码时出现错误，您输入的手机号码和认证手机不一致！", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity, "发送密码时出现未知错误，请联系软件开发商！",   Toast.LENGTH_LONG).show();
        }
    }
}
