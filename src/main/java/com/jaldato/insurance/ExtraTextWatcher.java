/*
 * Checks the extra premium typed into extraFeeEdit against the extraFeeLow to extraFeeHigh range
 * in premiumResult. It stores the value as exPremium text only when it is in range and shows
 * extraIcon when it is not.
 */
package com.jaldato.insurance;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class ExtraTextWatcher implements TextWatcher {
	final LoadUlflDlg parent;

	ExtraTextWatcher(LoadUlflDlg dialog) {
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
		double extra = 0.0D;
		// Empty text is not parsed, so extra stays 0.0 and still goes through the range check.
		if (!this.parent.extraFeeEdit.getText().toString().equals(""))
			try {
				extra = Double.parseDouble(this.parent.extraFeeEdit.getText().toString());
			} catch (NumberFormatException e) {
				// Unparsable input is replaced by the last accepted exPremium, defaultPeriod
				// follows the restored text, and the range check is skipped.
				this.parent.extraFeeEdit.setText(this.parent.insureRecord.exPremium);
				this.parent.defaultPeriod = this.parent.extraFeeEdit.getText().toString();
				e.printStackTrace();
				return;
			}
		if ((extra >= this.parent.premiumResult.extraFeeLow) && (extra <= this.parent.premiumResult.extraFeeHigh)) {
			this.parent.insureRecord.exPremium = new StringBuilder(String.valueOf(extra)).toString();
			this.parent.showPlanOne = true;
			this.parent.extraIcon.setVisibility(View.GONE);
		} else {
			this.parent.showPlanOne = false;
			this.parent.extraIcon.setVisibility(View.VISIBLE);
		}
	}
}
