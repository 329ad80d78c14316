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
		if (act.productSelection != null
				&& act.productRule != null) {
			if (!act.amountEdit.getText().toString().equals("")
					&& !act.amountEdit.getText().toString()
							.equals("0")) {
				float result = act.checkAmountRange(act.amountEdit
						.getText().toString());
				if (result == 0) {
					float insuredAmount = Float.parseFloat(act.amountEdit.getText().toString());
					act.productSelection.amount = insuredAmount;
					if (act.hasPaymode) {
						act.queryPremium(act.buildPremiumRequest());
					}
				} else if (result == -1) {
					act.amountEdit.setText(
							Float.toString(act.productRule.minAmount));
				} else if (result == 1) {
					act.amountEdit.setText(
							Float.toString(act.productRule.maxAmount));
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
