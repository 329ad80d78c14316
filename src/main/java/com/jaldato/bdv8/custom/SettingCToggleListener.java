/*
 * Toggle for the second check box. It writes the state to settings.visible and labels the box "打开"
 * (on) or "关闭" (off). It then saves the settings through customerManager on every change.
 */
package com.jaldato.bdv8.custom;

import android.widget.CompoundButton;

final class SettingCToggleListener implements CompoundButton.OnCheckedChangeListener {
	final SystemSettingActivity activity;

	SettingCToggleListener(SystemSettingActivity activity) {
		this.activity = activity;
	}

	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		if (isChecked) {
			activity.settings.visible = true;
			activity.secondCheckBox.setText("打开");
		} else {
			activity.settings.visible = false;
			activity.secondCheckBox.setText("关闭");
		}
		activity.customerManager.saveRemindSettings(activity.settings);
	}
}
