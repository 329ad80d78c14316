/*
 * Opens the pay-mode dialog with paymodeOptions. The -1 passed is neither 0 nor 1, so
 * ChoiceDialogListener treats the pick as pay mode.
 */
package com.jaldato.insurance;

import android.view.View;

final class ThirdFieldClickListener implements View.OnClickListener {

	final InsureOnlineActivity act;

	ThirdFieldClickListener(final InsureOnlineActivity action) {
		act = action;
	}

	@Override
	public final void onClick(final View v) {
		act.showOptionDialog(act.paymodeOptions, -1);
	}
}
