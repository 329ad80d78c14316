/*
 * Maps the checked guarantee radio button to a guarantee mode on the activity: "1" for the first
 * button and "2" for the second. Any other checked id leaves the mode unchanged.
 */
package com.jaldato.insurance;

import android.widget.RadioGroup;

final class ProposaRadioGroupListener implements
		android.widget.RadioGroup.OnCheckedChangeListener {
	final InsuranceProposaActivity activity;

	ProposaRadioGroupListener(InsuranceProposaActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == activity.guaranteeRadioOne.getId()) {
			activity.guaranteeMode = "1";
		}
		if (checkedId == activity.guaranteeRadioTwo.getId()) {
			activity.guaranteeMode = "2";
		}
	}
}
