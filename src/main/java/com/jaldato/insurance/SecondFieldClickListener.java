/*
 * Opens the payout dialog with payoutOptions, passing type 1, the value ChoiceDialogListener reads
 * as a payout choice.
 */
package com.jaldato.insurance;

import android.view.View;

final class SecondFieldClickListener implements View.OnClickListener {

	final InsureOnlineActivity act;

	SecondFieldClickListener(final InsureOnlineActivity action) {
		act = action;
	}

	@Override
	public final void onClick(final View v) {
		act.showOptionDialog(act.payoutOptions, 1);
	}
}
