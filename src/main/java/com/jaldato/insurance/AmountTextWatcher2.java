package com.jaldato.insurance;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.jaldato.bdv8.data.InsureRecord;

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
		if (!this.parent.baseFeeEdit.getText().toString().equals(""))
			try {
				// Unlike the premium watcher, any parsed amount goes into insureRecord.amount
				// before the range check. A parse failure writes the last stored amount back,
				// which re-enters this watcher.
				InsureRecord insureRecord = this.parent.insureRecord;
				amount = Double.parseDouble(this.parent.baseFeeEdit.getText().toString());
				insureRecord.amount = amount;
			} catch (NumberFormatException e) {
				this.parent.baseFeeEdit.setText(new StringBuilder(String.valueOf(this.parent.insureRecord.amount)).toString());
				this.parent.defaultPeriod = this.parent.baseFeeEdit.getText().toString();
				e.printStackTrace();
			}
		// Checked against the limits from the previous query. amountText uses String.valueOf, so
		// 50000 is stored as "50000.0".
		if ((amount >= this.parent.premiumResult.minAmount) && (amount <= this.parent.premiumResult.maxAmount)) {
			this.parent.insureRecord.amountText = new StringBuilder(String.valueOf(amount)).toString();
			this.parent.showPlanOne = true;
			this.parent.detailIcon.setVisibility(View.GONE);
		} else {
			this.parent.showPlanOne = false;
			this.parent.detailIcon.setVisibility(View.VISIBLE);
		}
		this.parent.premiumResult = this.parent.dataContainer.queryLimits(this.parent.product.code, LoadUlflDlg.insuredAge,
				this.parent.insureRecord.premium, this.parent.insureRecord.amount);
	}
}
