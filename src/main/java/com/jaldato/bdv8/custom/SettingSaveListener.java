/*
 * Reads two reminder day counts from the settings screen, stores them in the activity's settings
 * and saves them through customerManager. It then starts SaveSettingsTask.
 */
package com.jaldato.bdv8.custom;

import android.view.View;
import android.widget.Toast;

final class SettingSaveListener implements View.OnClickListener {
    final SystemSettingActivity activity;

    SettingSaveListener(SystemSettingActivity systemSettingActivity) {
        this.activity = systemSettingActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String editable = this.activity.intervalEdit.getText().toString();
        String editable2 = this.activity.thresholdEdit.getText().toString();
        // If either field is empty, nothing is saved and the screen stays open; non-numeric text
        // makes parseInt throw NumberFormatException.
        if (editable2.equals("") || editable.equals("")) {
            return;
        }
        this.activity.settings.pageSize = Integer.parseInt(editable);
        this.activity.settings.pageCount = Integer.parseInt(editable2);
        // If either value exceeds 7, a toast warns and the screen closes without the save call,
        // although the settings object already holds the new values.
        if (this.activity.settings.pageSize > 7 || this.activity.settings.pageCount > 7) {
            Toast makeText = Toast.makeText(this.activity, "提醒天数不能大于7天!", 0);
            makeText.setGravity(17, 0, 0);
            makeText.show();
            this.activity.finish();
            return;
        }
        this.activity.customerManager.saveRemindSettings(this.activity.settings);
        this.activity.new SaveSettingsTask().execute();
    }
}
