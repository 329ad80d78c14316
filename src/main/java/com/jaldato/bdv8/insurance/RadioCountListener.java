/*
 * Writes a tab's loaded item count as the text of the page radio button whose child index equals
 * the reported product class.
 */
package com.jaldato.bdv8.insurance;

import android.widget.RadioButton;

final class RadioCountListener implements InsuranceFragment.OnCountListener {
	final InsuranceProductAcitvity activity;

	RadioCountListener(InsuranceProductAcitvity prodAci) {
		activity = prodAci;
	}

	@Override
	public final void onCountChanged(int size, int kind) {
		((RadioButton) activity.pageGroup.getChildAt(kind)).setText(size
				+ "");
	}

}
