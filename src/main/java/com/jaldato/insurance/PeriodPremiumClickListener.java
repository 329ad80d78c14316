/*
 * Click handler that sets the shared fee-entry panel to the periodic premium. premiumEdit's text
 * becomes defaultPeriod and is shown in subFeeEdit under a new label, and the period, payout,
 * paymode and extra rows are hidden so only the plan row is visible.
 */
package com.jaldato.insurance;

import android.view.View;

final class PeriodPremiumClickListener implements View.OnClickListener {
	final LoadUlflDlg parent;

	PeriodPremiumClickListener(LoadUlflDlg dialog) {
		parent = dialog;
	}

	@Override
	public final void onClick(View v) {
		parent.defaultPeriod = this.parent.premiumEdit.getText().toString();
		this.parent.bindKeypadButtons(v);
		this.parent.planLabelText.setText("期缴保费：");
		this.parent.subFeeEdit.setText(this.parent.defaultPeriod);
		this.parent.periodLinear.setVisibility(View.GONE);
		this.parent.payoutLinear.setVisibility(View.GONE);
		this.parent.paymodeLinear.setVisibility(View.GONE);
		this.parent.planRowLayout.setVisibility(View.VISIBLE);
		this.parent.periodRow.setVisibility(View.GONE);
		this.parent.payoutRow.setVisibility(View.GONE);
		this.parent.paymodeRow.setVisibility(View.GONE);
		this.parent.extraRowLayout.setVisibility(View.GONE);
		this.parent.payoutLinear.setVisibility(View.GONE);
	}
}
