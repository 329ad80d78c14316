/*
 * Closes the system settings screen when the attached view is clicked, by finishing the activity
 * without saving anything.
 */
package com.jaldato.bdv8.custom;

import android.view.View;

final class SettingCloseListener implements View.OnClickListener {
    final SystemSettingActivity activity;

    SettingCloseListener(SystemSettingActivity systemSettingActivity) {
        this.activity = systemSettingActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.finish();
    }
}
