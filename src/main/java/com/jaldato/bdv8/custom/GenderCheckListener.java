/*
 * Reacts to the male/female radio buttons on CustomerBasicInfo. It swaps the right-hand drawables
 * so the checked button and the other one get opposite images. It stores "男" (male) or "女"
 * (female) in info.gender, which SaveCustomerClickListener later copies into the customer.
 */
package com.jaldato.bdv8.custom;

import android.widget.RadioGroup;

import com.jaldato.bdv8.R;

final class GenderCheckListener implements RadioGroup.OnCheckedChangeListener {
	final CustomerBasicInfo info;

	GenderCheckListener(CustomerBasicInfo info) {
		this.info = info;
	}

	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any other id, including -1 when the group is cleared, changes neither drawables nor
		// gender.
		switch (checkedId) {
		case R.id.customer_basicinfo_male:
			info.maleButton.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					2130838046, 0);
			info.femaleButton.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					2130838048, 0);
			info.gender = "男";
			break;

		case R.id.customer_basicinfo_female:
			info.maleButton.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					2130838048, 0);
			info.femaleButton.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					2130838046, 0);

			info.gender = "女";
			break;

		}
	}
}
