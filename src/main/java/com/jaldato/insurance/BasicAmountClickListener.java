/*
 * Click handler that points the shared fee-entry panel at the basic insured amount. The current
 * baseFeeEdit text becomes defaultPeriod and is copied into subFeeEdit, the label changes, and the
 * period, payout, paymode and extra rows are hidden while the plan row shows.
 */
package com.jaldato.insurance;

import android.view.View;

final class BasicAmountClickListener implements View.OnClickListener {
	final LoadUlflDlg parent;

	BasicAmountClickListener(LoadUlflDlg dialog) {
		parent = dialog;
	}

	@Override
	public final void onClick(View v) {
		parent.defaultPeriod = parent.baseFeeEdit.getText().toString();
		parent.bindKeypadButtons(v);
		parent.planLabelText.setText("基本保额：");
		parent.subFeeEdit.setText(parent.defaultPeriod);
		parent.periodLinear.setVisibility(View.GONE);
		parent.payoutLinear.setVisibility(View.GONE);
		parent.paymodeLinear.setVisibility(View.GONE);
		parent.planRowLayout.setVisibility(View.VISIBLE);
		parent.periodRow.setVisibility(View.GONE);
		parent.payoutRow.setVisibility(View.GONE);
		parent.paymodeRow.setVisibility(View.GONE);
		parent.extraRowLayout.setVisibility(View.GONE);
	}
}
