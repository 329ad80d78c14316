/*
 * Checks the basic insured amount typed into baseFeeEdit against the zbeeLow to zbeeHigh range
 * held in premiumResult. It then fetches that range again from the data container, so later checks
 * use the new amount; parsing, range check and range refresh run in that order on every edit.
 */
package com.jaldato.insurance;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.jaldato.bdv8.data.DataContainer;

final class AmountTextWatcher2 implements TextWatcher {
	final LoadUlflDlg parent;

	AmountTextWatcher2(LoadUlflDlg dialog) {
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
		double amount = 0.0D;
		// Empty text skips parsing: amount stays 0.0 and is still range-checked, while
		// insuredAmount keeps its old value.
		if (!this.parent.baseFeeEdit.getText().toString().equals(""))
			try {
				DataContainer.Policy insureRecord = this.parent.insureRecord;
				amount = Double.parseDouble(this.parent.baseFeeEdit.getText().toString());
				// The record takes the parsed amount before the range check, so an out-of-range
				// value is stored here too; only extra3 waits for a value in range.
				insureRecord.insuredAmount = amount;
			} catch (NumberFormatException e) {
				this.parent.baseFeeEdit.setText(new StringBuilder(String.valueOf(this.parent.insureRecord.insuredAmount)).toString());
				this.parent.defaultPeriod = this.parent.baseFeeEdit.getText().toString();
				e.printStackTrace();
				return;
			}
		if ((amount >= this.parent.premiumResult.zbeeLow) && (amount <= this.parent.premiumResult.zbeeHigh)) {
			this.parent.insureRecord.extra3 = new StringBuilder(String.valueOf(amount)).toString();
			this.parent.showPlanOne = true;
			this.parent.detailIcon.setVisibility(View.GONE);
		} else {
			this.parent.showPlanOne = false;
			this.parent.detailIcon.setVisibility(View.VISIBLE);
		}
		this.parent.premiumResult = this.parent.dataContainer.getFeeRange(this.parent.product.productCode, LoadUlflDlg.insuredAge,
				this.parent.insureRecord.premium, this.parent.insureRecord.insuredAmount);
	}
}
