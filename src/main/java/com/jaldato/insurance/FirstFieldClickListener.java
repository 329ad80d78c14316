/*
 * Opens the period dialog with periodOptions, passing type 0, the value ChoiceDialogListener reads
 * as a period choice.
 */
package com.jaldato.insurance;

import android.view.View;

final class FirstFieldClickListener implements View.OnClickListener {

	final InsureOnlineActivity act;

	FirstFieldClickListener(final InsureOnlineActivity action) {
		act = action;
	}

	@Override
	public final void onClick(final View v) {
		act.showOptionDialog(act.periodOptions, 0);
	}
}
