/*
 * Handles the send-password button. It checks that the phone field is non-empty and holds a mobile
 * number, starts a LoadDataTask with the account and phone, and closes the screen. The result
 * arrives at the activity's callback.
 */
package com.jaldato.app.activity;

import android.view.View;

import com.jaldato.bdv8.util2.InputValidator;
import com.jaldato.bdv8.util2.LoadDataTask;

/**
 * 设置按钮“发送密码”的点击事件动作
 */
final class ForgotPasswordClickListener2 implements View.OnClickListener {
    final ForgotPasswordActivity activity;

    ForgotPasswordClickListener2(ForgotPasswordActivity forgotPasswordActivity) {
        activity=forgotPasswordActivity;
    }

    @Override
    public void onClick(final View v) {
        //检查输入是否合法
        boolean valid = !InputValidator.isEmpty(activity.phoneInput, "手机号")
                && InputValidator.isMobileNumber(activity.phoneInput);
        // If the input is invalid, the screen stays open and no task starts.
        if(!valid) return;
        //创建并且执行异步任务
        LoadDataTask loadDataTask = new LoadDataTask(activity, activity.callback);
        loadDataTask.execute(9, activity.account, activity.phoneInput.getText()
                .toString(), 0);
        //关闭本页面
        activity.finish();
    }
}
