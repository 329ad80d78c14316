/*
 * Checks the periodic premium in premiumEdit against the zfeeLow to zfeeHigh range. The fee range
 * is fetched from the data container before the check, so it matches the current record, and again
 * after it, so it matches an accepted premium.
 */
package com.jaldato.insurance;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class PremiumTextWatcher3 implements TextWatcher {
	final LoadUlflDlg parent;

	PremiumTextWatcher3(LoadUlflDlg dialog) {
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
		double inputNo = 0.0D;
		if (!this.parent.premiumEdit.getText().toString().equals("")) {
			try {
				inputNo = Double.parseDouble(this.parent.premiumEdit.getText().toString());
			} catch (NumberFormatException e) {
				// Unparsable input is replaced by queryBaseFee() as text, and the watcher returns
				// without fetching the range.
				this.parent.premiumEdit.setText(new StringBuilder(String.valueOf(this.parent.queryBaseFee())).toString());
				this.parent.defaultPeriod = this.parent.premiumEdit.getText().toString();
				e.printStackTrace();
				return;
			}
		}
		this.parent.premiumResult = this.parent.dataContainer.getFeeRange(this.parent.product.productCode, LoadUlflDlg.insuredAge,
				this.parent.insureRecord.premium, this.parent.insureRecord.insuredAmount);
		if ((inputNo >= this.parent.premiumResult.zfeeLow) && (inputNo <= this.parent.premiumResult.zfeeHigh)) {
			this.parent.showPlanOne = true;
			// Unlike the amount watcher, this one writes the premium only when it is in range; an
			// out-of-range value leaves the old premium in insureRecord.
			this.parent.insureRecord.premium = inputNo;
			this.parent.nextIcon.setVisibility(View.GONE);
		} else {
			this.parent.showPlanOne = false;
			this.parent.nextIcon.setVisibility(View.VISIBLE);
		}
		this.parent.premiumResult = this.parent.dataContainer.getFeeRange(this.parent.product.productCode, LoadUlflDlg.insuredAge,
				this.parent.insureRecord.premium, this.parent.insureRecord.insuredAmount);
	}
}
