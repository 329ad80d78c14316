/*
 * Opens a choice dialog over companyNames with number 6, the same names InsureClickListener shows
 * for the company row with number 0.
 */
package com.jaldato.bdv8.custom;

import android.view.View;

final class InsureItemOpenListener implements View.OnClickListener {
	//(InsureActivity)
	final InsureActivity activity;

	InsureItemOpenListener(final InsureActivity insureActivity) {
		this.activity = insureActivity;
	}

	@Override
	public final void onClick(final View view) {
		this.activity.showChoiceDialog(this.activity.companyNames, 6);
	}
}
