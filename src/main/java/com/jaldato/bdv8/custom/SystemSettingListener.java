/*
 * Opens SystemSettingActivity from the customer manager screen on click, with no extras and no
 * result expected.
 */
package com.jaldato.bdv8.custom;

import android.content.Intent;
import android.view.View;

final class SystemSettingListener implements View.OnClickListener {
    final CustomerManagerActivity activity;

    SystemSettingListener(CustomerManagerActivity customermanageractivity) {
        activity = customermanageractivity;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivity(new Intent(activity, SystemSettingActivity.class));
    }
}
