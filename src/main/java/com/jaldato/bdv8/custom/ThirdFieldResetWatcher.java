/*
 * After the watched field gets non-empty text, blanks payChoiceButton and payAgeField;
 * FourthFieldResetWatcher blanks the same button together with payYearsField.
 */
package com.jaldato.bdv8.custom;

import android.text.Editable;
import android.text.TextWatcher;

final class ThirdFieldResetWatcher implements TextWatcher {
	//(InsureActivity)
	final InsureActivity activity;

	ThirdFieldResetWatcher(final InsureActivity insureActivity) {
		this.activity = insureActivity;
	}

	@Override
	public final void afterTextChanged(final Editable editable) {
		// Empty text is skipped, so a blank written by another reset does not start a further
		// reset here.
		if (!editable.toString().equals("")) {
			this.activity.payChoiceButton.setText("");
			this.activity.payAgeField.setText("");
		}
	}

	@Override
	public final void beforeTextChanged(final CharSequence text, final int start, final int count, final int after) {
	}

	@Override
	public final void onTextChanged(final CharSequence text, final int start, final int before, final int count) {
	}
}
