/*
 * Dialog button handler that cancels the dialog and then opens the device's wireless settings
 * through the android.settings.WIRELESS_SETTINGS action, started from the activity's stored
 * context.
 */
package com.jaldato.chat.activity;

import android.content.DialogInterface;
import android.content.Intent;

final class OpenWirelessSettingsListener implements DialogInterface.OnClickListener {
	final ActivitySupport activity;

	OpenWirelessSettingsListener(ActivitySupport activitysupport) {
		activity = activitysupport;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.cancel();
		Intent intent = new Intent("android.settings.WIRELESS_SETTINGS");
		activity.context.startActivity(intent);
	}
}
