/*
 * Shows a choice dialog over the ulif_insure_period1 array with number 8, the counterpart of
 * InsureChoiceOpenListener's ulif_insure_period with 7.
 */
package com.jaldato.bdv8.custom;

import android.view.View;

import com.jaldato.bdv8.R;

final class InsureSecondChoiceOpenListener implements View.OnClickListener {
	//(InsureActivity)
	final InsureActivity activity;

	InsureSecondChoiceOpenListener(final InsureActivity insureActivity) {
		this.activity = insureActivity;
	}

	@Override
	public final void onClick(final View view) {
		String[] periods = this.activity.getResources().getStringArray(R.array.ulif_insure_period1);
		this.activity.showChoiceDialog(periods, 8);
	}
}
