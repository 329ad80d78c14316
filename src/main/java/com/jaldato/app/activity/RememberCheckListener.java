/*
 * Keeps the login screen's remembered flag in step with the checkbox and swaps its left icon
 * between the selected and normal remember drawables. LoginClickListener reads the flag when it
 * saves credentials.
 */
package com.jaldato.app.activity;

import android.widget.CompoundButton;

import com.jaldato.bdv8.R;

final class RememberCheckListener implements CompoundButton.OnCheckedChangeListener {
	final LoginActivity activity;

	RememberCheckListener(LoginActivity activity) {
		this.activity=activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
		if (isChecked) {
			activity.rememberCheckBox.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.ico_remem_s, 0, 0, 0);
			activity.remembered = true;
		} else {
			activity.rememberCheckBox.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.ico_remem_n, 0, 0, 0);
			activity.remembered = false;
		}
	}

}
