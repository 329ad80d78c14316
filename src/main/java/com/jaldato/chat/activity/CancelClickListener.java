/*
 * Dialog button handler that cancels the clicked dialog and leaves the activity it was built with
 * open.
 */
package com.jaldato.chat.activity;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	final ActivitySupport activity;

	CancelClickListener(ActivitySupport activitysupport) {
		activity = activitysupport;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.cancel();
	}
}
