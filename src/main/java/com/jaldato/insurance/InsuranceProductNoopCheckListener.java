/*
 * Radio group listener that holds the product activity but does nothing when the checked button
 * changes, so registering it adds no side effect.
 */
package com.jaldato.insurance;

import android.widget.RadioGroup;

final class InsuranceProductNoopCheckListener implements
		RadioGroup.OnCheckedChangeListener {
	final InsuranceProductAcitvity activity;

	InsuranceProductNoopCheckListener(InsuranceProductAcitvity acitvity) {
		super();
		activity = acitvity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
	}
}
