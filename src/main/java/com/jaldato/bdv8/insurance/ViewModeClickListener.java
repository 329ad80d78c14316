/*
 * Flips the stored display mode between grid (0) and list (1). It sets the activity's button image
 * to match and applies the new mode to the current, previous and next tabs, skipping any that are
 * null.
 */
package com.jaldato.bdv8.insurance;

import android.view.View;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.data.DataContainer;

final class ViewModeClickListener implements View.OnClickListener {
	final InsuranceProductAcitvity activity;

	ViewModeClickListener(InsuranceProductAcitvity prodAci) {
		activity = prodAci;
	}

	@Override
	public final void onClick(View arg0) {
		activity.typeFlag = DataContainer.getDisplayMode();
		// Any stored value other than 0 becomes 0, so after a click the mode is always 0 or 1.
		if (activity.typeFlag == 0)
			DataContainer.setDisplayMode(1);
		else
			DataContainer.setDisplayMode(0);
		// The mode is read back from DataContainer, so the button image and the tabs follow the
		// stored value.
		activity.typeFlag = DataContainer.getDisplayMode();
		if (activity.typeFlag == 0)
			activity.backButton.setBackgroundResource(R.drawable.ic_details_normal);
		else
			activity.backButton.setBackgroundResource(R.drawable.ic_user_edit);
		if (activity.currentTab != null)
			activity.currentTab.setDisplayMode(activity.typeFlag);
		if (activity.prevTab != null)
			activity.prevTab.setDisplayMode(activity.typeFlag);
		if (activity.nextTab != null)
			activity.nextTab.setDisplayMode(activity.typeFlag);
	}
}
