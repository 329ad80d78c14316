package com.jaldato.insurance;

import android.content.DialogInterface;

import com.jaldato.bdv8.data.ComponentRecord;

final class ChoiceDialogListener implements DialogInterface.OnClickListener {

	final InsureOnlineActivity act;

	private final int choiceType;

	ChoiceDialogListener(final InsureOnlineActivity action, final int type) {
		act = action;
		choiceType = type;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		if (choiceType == 0) {
			act.insurePeriodIndex = which;
			act.payPeriodIndex = 0;
			act.payModeIndex = 0;
			if (act.insurePeriodOptions != null
					&& act.insurePeriodOptions.size() > 0) {
				ComponentRecord record = act.insurePeriodOptions.get(which);
				act.productSelection.insurePeriod = record.insurePeriod;
				act.updateInsurePeriodView();
				act.updatePayPeriodView();
				act.updatePayModeView();
			}
		} else if (choiceType == 1) {
			act.payPeriodIndex = which;
			act.payModeIndex = 0;
			if (act.payPeriodOptions != null
					&& act.payPeriodOptions.size() > 0) {
				ComponentRecord record = act.payPeriodOptions.get(which);
				act.productSelection.payPeriod = record.payPeriod;
				act.updatePayPeriodView();
				act.updatePayModeView();
			}
		} else {
			if (act.payModeOptions != null
					&& act.payModeOptions.size() > 0) {
				ComponentRecord record = act.payModeOptions.get(which);
				act.productSelection.payMode = record.payMode;
				act.payModeIndex = which;
				act.updatePayModeView();
			}
		}

		act.refreshPremium();
		dialog.cancel();
	}
}
