/*
 * Dialog button handler that cancels the clicked dialog and then finishes the activity it was
 * built with, closing that screen.
 */
package com.jaldato.chat.activity;

import android.content.DialogInterface;

final class CancelAndFinishListener implements DialogInterface.OnClickListener {
	final ActivitySupport activity;

	CancelAndFinishListener(ActivitySupport activitysupport) {
		activity = activitysupport;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.cancel();
		activity.finish();
	}
}
