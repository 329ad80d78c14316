/*
 * Receives the send-password task's result string and reports it in a long toast. "0" means sent,
 * "-2" and "-3" are known errors, and any other value is an unknown error.
 */
package com.jaldato.app.activity;

import android.util.Log;
import android.widget.Toast;

import com.jaldato.bdv8.util2.ResultCallback;

final class ForgotPasswordResultListener implements ResultCallback {
    final ForgotPasswordActivity activity;

    ForgotPasswordResultListener(ForgotPasswordActivity forgotPasswordActivity) {
        activity=forgotPasswordActivity;
    }

    @Override
    //点击按钮，发送密码后，回调函数
    public void onResult(String result) {
        Log.d("@@@@@@@@@@@@@@@@@@@@result", String.valueOf(result));

        // A null or empty result is logged but shows no toast.
        if (result == null || result.equals(""))
            return;
        if (result.equals("0")) {

            Toast.makeText(activity, "发送密码成功，请查看你的手机短信！",
                    Toast.LENGTH_LONG).show();
        } else if (result.equals("-2")) {
            Toast.makeText(activity, "发送密码时出现错误，请联系软件开发商！",
                    Toast.LENGTH_LONG).show();
        } else if (result.equals("-3")) {
            Toast.makeText(activity, "发送密码时出现错误，您输入的手机号码和认证手机不一致！",
                    Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity, "发送密码时出现未知错误，请联系软件开发商！",
                    Toast.LENGTH_LONG).show();
        }
    }
}
