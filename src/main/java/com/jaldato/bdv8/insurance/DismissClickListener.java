/*
 * Click handler for the popup's dismiss button: it closes the fragment's product popup and leaves
 * the selected product and the list unchanged.
 */
package com.jaldato.bdv8.insurance;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
	final InsuranceFragment fragment;

	DismissClickListener(InsuranceFragment insuranceFragment) {
		fragment = insuranceFragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.popupWindow.dismiss();
	}

}
