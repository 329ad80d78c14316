/*
 * Flips the activity's isMale flag on each click and sets the gender button's background from the
 * new value; nothing else changes.
 */
package com.jaldato.insurance;

import android.view.View;

final class ToggleClickListener implements View.OnClickListener
{

	final InsuranceProposaActivity activity;

	ToggleClickListener(InsuranceProposaActivity activity)
	{
		this.activity = activity;
	}

	/*-------------------------------------------------------------------------
	 * 说明:切换性别
	 -------------------------------------------------------------------------*/
	@Override
	public void onClick(View v)
	{
		activity.isMale = !activity.isMale;
		if (!activity.isMale) {
			activity.genderButton.setBackgroundResource(2130837809);
		} else {
			activity.genderButton.setBackgroundResource(2130837906);
		}
	}
}
