/*
 * Checks the critical-illness base amount in fdbFeeEdit against the fdbeeLow to fdbeeHigh range in
 * premiumResult. A value in range is stored as dbCoverage and priced into fdbCalcEdit; a value out
 * of range puts an error on the field and clears showPlanTwo.
 */
package com.jaldato.insurance;

import android.text.Editable;
import android.text.TextWatcher;

import java.text.DecimalFormat;

final class CriticalIllnessTextWatcher implements TextWatcher {
	final LoadUlflDlg parent;

	CriticalIllnessTextWatcher(LoadUlflDlg dialog) {
		parent = dialog;
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
		DecimalFormat decimalFormat;
		double amount = 0.0D;
		try {
			// Empty or unparsable text throws here and leaves amount at 0.0, which is then
			// range-checked like any other value.
			amount = Double.parseDouble(this.parent.fdbFeeEdit.getText().toString());
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		if ((amount >= this.parent.premiumResult.fdbeeLow) && (amount <= this.parent.premiumResult.fdbeeHigh)) {
			this.parent.insureRecord.dbCoverage = new StringBuilder(String.valueOf(amount)).toString();
			this.parent.showPlanTwo = true;
			String productCode = new StringBuilder(String.valueOf(this.parent.insureRecord.productCode))
					.append("_FJDB").toString();
			double unitAmount = this.parent.dataContainer.getSafeKind(productCode, false, false, false).bee;
			// The premium scales by units of the FJDB cover. An amount of 200000 with a bee of
			// 10000 and a queryFjdbFee of 35 gives 20 × 35 = 700, shown as "700.0".
			double fee = amount / unitAmount * this.parent.queryFjdbFee();
			this.parent.fdbCalcEdit.setText(new StringBuilder(String.valueOf(fee)).toString());
		} else {
			decimalFormat = new DecimalFormat("###############0.00");
			String str = decimalFormat.format(this.parent.premiumResult.fdbeeHigh);
			this.parent.fdbFeeEdit.setError("大病基本保额应该在" + this.parent.premiumResult.fdbeeLow + "-" + str + "范围内！");
			this.parent.showPlanTwo = false;
		}
	}
}
