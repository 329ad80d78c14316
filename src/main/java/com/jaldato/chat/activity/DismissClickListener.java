/*
 * Dialog button handler that cancels the clicked dialog; the activity it holds stays open.
 */
package com.jaldato.chat.activity;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
	final ActivitySupport activity;

	DismissClickListener(ActivitySupport activitysupport) {
		activity = activitysupport;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.cancel();
	}
}
