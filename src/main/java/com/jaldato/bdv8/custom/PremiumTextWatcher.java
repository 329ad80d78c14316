package com.jaldato.bdv8.custom;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

/**
 * Recomputes amount and premium on every edit, but only once both currentInsure and currentProduct
 * are set.
 */
final class PremiumTextWatcher implements TextWatcher {
	final InsureActivity activity;
	
	PremiumTextWatcher(final InsureActivity insureActivity) {
		this.activity = insureActivity;
	}
	
	@Override
	public final void afterTextChanged(final Editable editable) {
		if (this.activity.currentInsure != null && this.activity.currentProduct != null) {
			if (this.activity.amountInput.getText().toString().equals("")) {
				// An empty amount shows premium 0 and leaves currentInsure.amount unchanged.
				this.activity.premiumText.setText("0");
			} else {
				// 0 = within range, -1 = below the minimum, 1 = above the maximum
				float f = this.activity.checkAmountRange(this.activity.amountInput.getText().toString());
				if (f == 0.0F) {
					f = Float.parseFloat(this.activity.amountInput.getText().toString());
					this.activity.currentInsure.amount = f;
					if (this.activity.autoCalculate) {
						this.activity.showPremium(this.activity.calculatePremium());
					}
				} else if (f == -1.0F) {
					// setText re-enters this watcher with the clamped bound as the new text.
					this.activity.amountInput.setText(Float.toString(this.activity.currentProduct.minAmount));
				} else if (f == 1.0F) {
					// Same re-entry as the minimum case, now with maxAmount as the text.
					this.activity.amountInput.setText(Float.toString(this.activity.currentProduct.maxAmount));
				}
			}
		}
	}
	
	@Override
	public final void beforeTextChanged(final CharSequence text, final int start, final int count, final int after) {
	}
	
	@Override
	public final void onTextChanged(final CharSequence text, final int start, final int before, final int count) {
		Log.d("TAG", new StringBuilder("[TextWatcher][onTextChanged]").append(text).toString());
	}
}
