/*
 * Dialog button handler that calls the activity's refreshView and then finishes that activity,
 * closing the screen.
 */
package com.jaldato.chat.activity;

import android.content.DialogInterface;

final class ExitClickListener implements DialogInterface.OnClickListener {

	final ActivitySupport activity;

	ExitClickListener(ActivitySupport activitysupport) {
		activity = activitysupport;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		activity.refreshView();
		activity.finish();
	}
}
