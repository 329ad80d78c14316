/*
 * Click handler that switches the shared fee-entry panel of LoadUlflDlg to editing the extra
 * premium. It copies extraFeeEdit's current text into defaultPeriod and subFeeEdit, relabels the
 * panel, and hides the period, payout and paymode selectors so only the plan row shows.
 */
package com.jaldato.insurance;

import android.view.View;

final class AddPremiumClickListener implements View.OnClickListener {
	final LoadUlflDlg parent;

	AddPremiumClickListener(LoadUlflDlg dialog) {
		parent = dialog;
	}

	@Override
	public final void onClick(View v) {
		parent.defaultPeriod = parent.extraFeeEdit.getText().toString();
		parent.subFeeEdit.setText(parent.defaultPeriod);
		parent.bindKeypadButtons(v);
		parent.planLabelText.setText("追加保费：");
		parent.periodLinear.setVisibility(View.GONE);
		parent.payoutLinear.setVisibility(View.GONE);
		parent.paymodeLinear.setVisibility(View.GONE);
		parent.planRowLayout.setVisibility(View.VISIBLE);
		parent.periodRow.setVisibility(View.GONE);
		parent.payoutRow.setVisibility(View.GONE);
		parent.paymodeRow.setVisibility(View.GONE);
		parent.extraRowLayout.setVisibility(View.GONE);
		parent.paymodeLinear.setVisibility(View.GONE);
	}
}
