/*
 * Runs on each click of the all-companies button; a new CompanySyncTask, kept in activity.helper,
 * starts only after the state and the label have changed.
 */
package com.jaldato.insurance;

import android.view.View;

/**
 * Switches every company on or off at once: flips the stored state, renames the button to the
 * opposite action and saves the state of the companies in the background.
 */
final class ToggleAllClickListener implements View.OnClickListener
{

	final CompanySettingAcitvity activity;

	ToggleAllClickListener(CompanySettingAcitvity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		// Any value other than 1 counts as off, so after a click the state is always 0 or 1.
		if (activity.toggleState == 1) {
			activity.toggleState = 0;
			activity.toggleButton.setText("全开");
		} else {
			activity.toggleState = 1;
			activity.toggleButton.setText("全关");
		}
		activity.helper = new CompanySyncTask(activity);
		activity.helper.execute();
	}
}
