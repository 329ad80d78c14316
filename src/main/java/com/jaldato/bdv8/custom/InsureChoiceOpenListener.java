/*
 * Shows a choice dialog over the ulif_insure_period string array with number 7.
 */
package com.jaldato.bdv8.custom;

import android.view.View;

import com.jaldato.bdv8.R;

final class InsureChoiceOpenListener implements View.OnClickListener {
	//(InsureActivity)
	final InsureActivity activity;

	InsureChoiceOpenListener(final InsureActivity insureActivity) {
		this.activity = insureActivity;
	}

	@Override
	public final void onClick(final View view) {
		String[] periods = this.activity.getResources().getStringArray(R.array.ulif_insure_period);
		// Each opener in this package passes its own number with its array;
		// InsureSecondChoiceOpenListener uses 8.
		this.activity.showChoiceDialog(periods, 7);
	}
}
