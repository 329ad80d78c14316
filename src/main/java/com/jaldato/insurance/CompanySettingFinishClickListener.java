/*
 * Closes the company settings activity when the view this listener is attached to is clicked, by
 * calling finish on the held activity.
 */
package com.jaldato.insurance;

import android.view.View;

final class CompanySettingFinishClickListener implements View.OnClickListener {
	final CompanySettingAcitvity activity;

	CompanySettingFinishClickListener(CompanySettingAcitvity acitvity) {
		super();
		activity = acitvity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
