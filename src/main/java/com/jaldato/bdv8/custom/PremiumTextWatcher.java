package com.jaldato.bdv8.custom;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

/**
 * Recomputes amount and premium on every edit, but only once both policy and selectedProduct
 * are set.
 */
final class PremiumTextWatcher implements TextWatcher {
	final InsureActivity activity;
	
	PremiumTextWatcher(final InsureActivity insureActivity) {
		this.activity = insureActivity;
	}
	
	@Override
	public final void afterTextChanged(final Editable editable) {
		if (this.activity.policy != null && this.activity.selectedProduct != null) {
			if (this.activity.copiesField.getText().toString().equals("")) {
				// An empty amount shows premium 0 and leaves policy.number unchanged.
				this.activity.premiumTextView.setText("0");
			} else {
				// 0 = within range, -1 = below the minimum, 1 = above the maximum
				float f = this.activity.checkCount(this.activity.copiesField.getText().toString());
				if (f == 0.0F) {
					f = Float.parseFloat(this.activity.copiesField.getText().toString());
					this.activity.policy.number = f;
					if (this.activity.hasPaymode) {
						this.activity.updatePremium(true);
					}
				} else if (f == -1.0F) {
					// setText re-enters this watcher with the clamped bound as the new text.
					this.activity.copiesField.setText(Float.toString(this.activity.selectedProduct.n1));
				} else if (f == 1.0F) {
					// Same re-entry as the minimum case, now with n2 as the text.
					this.activity.copiesField.setText(Float.toString(this.activity.selectedProduct.n2));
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
