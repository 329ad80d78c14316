/*
 * Ends InsureOnlineActivity when any button of its dialog is clicked, whatever button index
 * arrives.
 */
package com.jaldato.insurance;

import android.content.DialogInterface;

final class ExitOnConfirmListener implements DialogInterface.OnClickListener {

	final InsureOnlineActivity act;

	ExitOnConfirmListener(final InsureOnlineActivity action) {
		act = action;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		act.finish();
	}
}
