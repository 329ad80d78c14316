/*
 * Toggle for the first check box. It writes the state to settings.enabled and labels the box "打开"
 * (on) or "关闭" (off). It then saves the settings through customerManager on every change.
 */
package com.jaldato.bdv8.custom;

import android.widget.CompoundButton;

final class SettingDToggleListener implements CompoundButton.OnCheckedChangeListener {
	final SystemSettingActivity activity;

	SettingDToggleListener(SystemSettingActivity activity) {
		this.activity = activity;
	}

	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		if (isChecked) {
			activity.settings.enabled = true;
			activity.firstCheckBox.setText("打开");
		} else {
			activity.settings.enabled = false;
			activity.firstCheckBox.setText("关闭");
		}
		activity.customerManager.saveRemindSettings(activity.settings);
	}
}
