/*
 * Shows the page of the activity's flipper that matches the checked tab button: tabRadio1 to
 * tabRadio5 select children 0 to 4.
 */
package com.jaldato.insurance;

import android.widget.RadioGroup;

/**
 * The five tabs show the five instruction pages of the flipper, in the same order.
 */
final class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {

	final SelectedInsurProductAcitivity activity;

	TabCheckedListener(SelectedInsurProductAcitivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		// Stays -1 for an id that matches none of the five, such as the -1 a cleared group
		// reports, and the shown page is then left unchanged.
		int page = -1;
		if (checkedId == activity.tabRadio1.getId()) {
			page = 0;
		} else if (checkedId == activity.tabRadio2.getId()) {
			page = 1;
		} else if (checkedId == activity.tabRadio3.getId()) {
			page = 2;
		} else if (checkedId == activity.tabRadio4.getId()) {
			page = 3;
		} else if (checkedId == activity.tabRadio5.getId()) {
			page = 4;
		}
		if (page >= 0) {
			activity.pageFlipper.setDisplayedChild(page);
		}
	}
}
