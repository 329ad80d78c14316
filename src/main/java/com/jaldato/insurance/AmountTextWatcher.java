/*
 * Checks the amount typed into countEdit after each edit, once policyRecord and productDetail are
 * loaded. An accepted amount goes into policyRecord.number, and the premium is recomputed only
 * after a pay mode is chosen.
 */
package com.jaldato.insurance;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

final class AmountTextWatcher implements TextWatcher {
	final InsureOnlineActivity act;

	AmountTextWatcher(final InsureOnlineActivity action) {
		act = action;
	}

	@Override
	public final void afterTextChanged(final Editable s) {
		if (act.policyRecord != null
				&& act.productDetail != null) {
			// Empty text and a bare "0" are skipped, so clearing the field leaves the last
			// accepted amount in policyRecord.
			if (!act.countEdit.getText().toString().equals("")
					&& !act.countEdit.getText().toString()
							.equals("0")) {
				float result = act.validateCount(act.countEdit
						.getText().toString());
				// validateCount yields 0 for an accepted value and -1 or 1 otherwise. Each setText
				// below fires this watcher again with the replacement, which is then checked the
				// same way.
				if (result == 0) {
					float insuredAmount = Float.parseFloat(act.countEdit.getText().toString());
					act.policyRecord.number = insuredAmount;
					if (act.paymodeChosen) {
						act.refreshPremium(true);
					}
				} else if (result == -1) {
					act.countEdit.setText(
							Float.toString(act.productDetail.n1));
				} else if (result == 1) {
					act.countEdit.setText(
							Float.toString(act.productDetail.n2));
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
