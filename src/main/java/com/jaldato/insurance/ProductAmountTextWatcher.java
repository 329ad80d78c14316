/*
 * Checks the amount typed into LoadProductDlg's ageEdit once selection and rule are set. An
 * accepted value is stored in selection.number, and the premium is recomputed when hasPaymode is
 * set.
 */
package com.jaldato.insurance;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

// 输入保额
final class ProductAmountTextWatcher implements TextWatcher {

	final LoadProductDlg dialog;

	ProductAmountTextWatcher(final LoadProductDlg dlg) {
		dialog = dlg;
	}

	@Override
	public final void afterTextChanged(final Editable s) {
		if (dialog.selection != null
				&& dialog.rule != null) {
			if (!dialog.ageEdit.getText().toString().equals("")
					&& !dialog.ageEdit.getText().toString()
							.equals("0")) {
				float result = dialog
						.checkInsuredCount(dialog.ageEdit
								.getText().toString());
				// checkInsuredCount yields 0 for an accepted amount, and -1 or 1 when a bound
				// should replace it. Empty text and "0" never reach it.
				if (result == 0) {
					float insuredAmount = Float.parseFloat(dialog.ageEdit
							.getText().toString());
					dialog.selection.number = insuredAmount;
					if (dialog.hasPaymode) {
						dialog.calculatePremium(true);
					}
				} else {
					if (result == -1) {
						dialog.defaultValue = Float
								.toString(dialog.rule.n1);
					} else if (result == 1) {
						dialog.defaultValue = Float
								.toString(dialog.rule.n2);
					}

					// Any other result reuses the previous defaultValue. This setText fires the
					// watcher again with that value.
					dialog.ageEdit.setText(dialog.defaultValue);
				}
			}
		}

	}

	@Override
	public final void beforeTextChanged(final CharSequence s, final int start,
			final int count, final int after) {
	}

	@Override
	public final void onTextChanged(final CharSequence s, final int start,
			final int before, final int count) {
		Log.d("TAG", "[TextWatcher][onTextChanged]" + s);
	}
}
