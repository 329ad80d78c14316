/*
 * Logs the user out of SafeguardActivity, finishes it and then opens LoginActivity.
 */
package com.jaldato.bdv8.activity;

import android.content.Intent;
import android.view.View;

import com.jaldato.app.activity.LoginActivity;
import com.jaldato.app.activity.SafeguardActivity;

public final class SafeguardLogoutListener implements View.OnClickListener {

    final SafeguardActivity activity;

    public SafeguardLogoutListener(SafeguardActivity safeguardActivity) {
        this.activity = safeguardActivity;
    }
    // 退出当前账号
    @Override
    public final void onClick(View v) {
        // logoutUser is called first, so the logout has been done before the login screen is
        // started.
        activity.logoutUser();
        activity.finish();
        Intent intent = new Intent();
        intent.setClass(activity, LoginActivity.class);
        activity.startActivity(intent);
    }
}
