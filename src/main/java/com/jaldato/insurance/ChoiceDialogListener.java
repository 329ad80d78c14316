/*
 * Applies a pick from the period, payout or pay-mode dialog to the policy in InsureOnlineActivity,
 * then recomputes the premium and closes the dialog. The choices cascade: period decides which
 * payouts load, and payout decides which pay modes load.
 */
package com.jaldato.insurance;

import android.content.DialogInterface;
import com.jaldato.bdv8.data.DataContainer;


final class ChoiceDialogListener implements DialogInterface.OnClickListener {

	final InsureOnlineActivity act;

	private final int choiceType;

	ChoiceDialogListener(final InsureOnlineActivity action, final int type) {
		act = action;
		choiceType = type;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// Type 0 is period and 1 is payout; any other value, such as the -1 the pay-mode field
		// passes, is pay mode.
		if (choiceType == 0) {
			act.periodIndex = which;
			// The later indexes are reset to 0 because their option lists are reloaded below, and
			// an old index may not fit the new list.
			act.payoutIndex = 0;
			act.paymodeIndex = 0;
			if (act.periodList != null
					&& act.periodList.size() > 0) {
				DataContainer.PaymentMode record = (DataContainer.PaymentMode) act.periodList.get(which);
				act.policyRecord.period = record.period;
				act.loadPayoutOptions();
				act.loadPaymodeOptions();
				act.refreshOptionViews();
			}
		} else if (choiceType == 1) {
			act.payoutIndex = which;
			act.paymodeIndex = 0;
			if (act.payoutList != null
					&& act.payoutList.size() > 0) {
				DataContainer.PaymentMode record = (DataContainer.PaymentMode) act.payoutList.get(which);
				act.policyRecord.payout = record.payout;
				act.loadPaymodeOptions();
				act.refreshOptionViews();
			}
		} else {
			if (act.paymodeList != null
					&& act.paymodeList.size() > 0) {
				DataContainer.PaymentMode record = (DataContainer.PaymentMode) act.paymodeList.get(which);
				act.policyRecord.paymode = record.paymode;
				act.paymodeIndex = which;
				act.refreshOptionViews();
			}
		}

		act.refreshPremium(true);
		dialog.cancel();
	}
}
