/*
 * Dialog button handler that cancels the dialog and then opens the device's main Settings screen
 * through the android.settings.SETTINGS action, started from the activity's context.
 */
package com.jaldato.chat.activity;

import android.content.DialogInterface;
import android.content.Intent;

final class OpenSystemSettingsListener implements DialogInterface.OnClickListener {
	final ActivitySupport activity;

	OpenSystemSettingsListener(ActivitySupport activitysupport) {
		activity = activitysupport;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.cancel();
		Intent intent = new Intent("android.settings.SETTINGS");
		activity.context.startActivity(intent);
	}
}
