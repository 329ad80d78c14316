/*
 * Click handler that closes the settings activity it was given by calling that activity's finish
 * method.
 */
package com.jaldato.bdv8.insurance;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	final CompanySettingAcitvity activity;

	BackClickListener(CompanySettingAcitvity cSettingAci) {
		activity = cSettingAci;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
