/*
 * Hides the soft keyboard, prepares the age keypad and shows the activity's age popup centred in
 * the window of the clicked view.
 */
package com.jaldato.insurance;

import android.view.Gravity;
import android.view.View;

final class ShowPopupClickListener implements View.OnClickListener
{

	final InsuranceProposaActivity activity;

	ShowPopupClickListener(InsuranceProposaActivity activity)
	{
		this.activity = activity;
	}

	/*-------------------------------------------------------------------------
	 * 说明:弹出年龄键盘
	 -------------------------------------------------------------------------*/
	@Override
	public void onClick(View v)
	{
		activity.hideKeyboard();
		// The keypad is prepared before the popup is shown, so it is ready when the popup appears.
		InsuranceProposaActivity.showAgeKeypad(activity);
		activity.agePopup.showAtLocation(v, Gravity.CENTER, 0, 0);
	}
}
