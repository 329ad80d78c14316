package com.jaldato.bdv8.custom;

import android.widget.CompoundButton;

/**
 * Mirrors SettingDToggleListener for the second switch and saves the shared settings object
 * straight away.
 */
final class SettingCToggleListener implements CompoundButton.OnCheckedChangeListener {
	final SystemSettingActivity activity;

	SettingCToggleListener(SystemSettingActivity activity) {
		this.activity = activity;
	}

	/**
	 * Writes the whole settings object on every toggle, so the first switch's value is stored too.
	 */
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		if (isChecked) {
			activity.settings.secondSwitchOn = true;
			activity.secondSwitch.setText("打开");
		} else {
			activity.settings.secondSwitchOn = false;
			activity.secondSwitch.setText("关闭");
		}
		activity.customerManager.saveRemindSettings(activity.settings);
	}
}
