/*
 * Handles a pick in a single-choice dialog, where requestCode says which list it came from: 0 is
 * period, 1 is payout, 2 is the FJYW plan list and anything else is paymode. A pick writes the
 * chosen PaymentMode field into insureRecord, resets the indexes of the lists that follow it and
 * reloads them, then refreshes the view and closes the dialog.
 */
package com.jaldato.insurance;

import android.content.DialogInterface;
import com.jaldato.bdv8.data.DataContainer;


import java.text.DecimalFormat;

final class ChoiceDialogClickListener implements DialogInterface.OnClickListener {
	final LoadUlflDlg parent;
	private final int requestCode;

	ChoiceDialogClickListener(LoadUlflDlg dialog, int code) {
		parent = dialog;
		requestCode = code;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (requestCode == 0) {
			this.parent.periodIndex = which;
			// A new period makes the earlier payout and paymode choices stale, so both indexes go
			// back to 0 before the lists reload.
			this.parent.payoutIndex = 0;
			this.parent.paymodeIndex = 0;
			if ((this.parent.periodList != null) && (this.parent.periodList.size() > 0)) {
				DataContainer.PaymentMode componentRecord = (DataContainer.PaymentMode) this.parent.periodList.get(which);
				this.parent.insureRecord.period = componentRecord.period;
				this.parent.loadPeriods();
				this.parent.loadPayouts();
				this.parent.loadPaymodes();
			}
		} else if (requestCode == 1) {
			this.parent.payoutIndex = which;
			this.parent.paymodeIndex = 0;
			if ((this.parent.payoutList != null) && (this.parent.payoutList.size() > 0)) {
				DataContainer.PaymentMode componentRecord = (DataContainer.PaymentMode) this.parent.payoutList.get(which);
				this.parent.insureRecord.payout = componentRecord.payout;
				this.parent.loadPayouts();
				this.parent.loadPaymodes();
			}
		} else if (requestCode == 2) {
			this.parent.ageTemp = which;
			if ((this.parent.fjywPlanList != null) && (this.parent.fjywPlanList.size() > 0)) {
				DataContainer.PaymentMode componentRecord = (DataContainer.PaymentMode) this.parent.fjywPlanList.get(which);
				this.parent.planNameText.setText(componentRecord.paymode);
				this.parent.planName = componentRecord.paymode;
				// The "#.00" pattern always prints two decimals and drops a zero integer part:
				// 12.5 becomes "12.50" and 0.5 becomes ".50".
				DecimalFormat decimalFormat = new DecimalFormat("#.00");
				double queryFjywFee = this.parent.queryFjywFee();
				String str = decimalFormat.format(queryFjywFee);
				this.parent.fjywFeeEdit.setText(str);
				// a plan choice neither refreshes the view nor closes the dialog
				return;
			}
		} else if ((this.parent.paymodeList != null) && (this.parent.paymodeList.size() > 0)) {
			DataContainer.PaymentMode componentRecord = (DataContainer.PaymentMode) this.parent.paymodeList.get(which);
			this.parent.insureRecord.paymode = componentRecord.paymode;
			this.parent.paymodeIndex = which;
			this.parent.loadPaymodes();
		}
		// Every branch reaches this point except a plan pick from a non-empty list. That includes
		// picks from an empty or null list, which change no insureRecord field.
		this.parent.refreshView();
		dialog.cancel();
	}
}
