/*
 * After the watched field gets non-empty text, blanks periodChoiceButton and periodAgeField;
 * SecondFieldResetWatcher blanks the same button together with periodYearsField.
 */
package com.jaldato.bdv8.custom;

import android.text.Editable;
import android.text.TextWatcher;

final class FirstFieldResetWatcher implements TextWatcher {
	//(InsureActivity)
	final InsureActivity activity;

	FirstFieldResetWatcher(final InsureActivity insureActivity) {
		this.activity = insureActivity;
	}

	@Override
	public final void afterTextChanged(final Editable editable) {
		// Empty text is skipped, so a blank written by another reset does not start a further
		// reset here.
		if (!editable.toString().equals("")) {
			this.activity.periodChoiceButton.setText("");
			this.activity.periodAgeField.setText("");
		}
	}

	@Override
	public final void beforeTextChanged(final CharSequence text, final int start, final int count, final int after) {
	}

	@Override
	public final void onTextChanged(final CharSequence text, final int start, final int before, final int count) {
	}
}
