/*
 * Sets the activity's insuranceType to wubao and gives the two social-insurance buttons their
 * matching backgrounds; repeated clicks leave the same state.
 */
package com.jaldato.insurance;

import android.view.View;

final class WubaoTypeClickListener implements View.OnClickListener
{

	final InsuranceProposaActivity activity;

	WubaoTypeClickListener(InsuranceProposaActivity activity)
	{
		this.activity = activity;
	}

	/*-------------------------------------------------------------------------
	 * 说明:选择无社保（大病保障）
	 -------------------------------------------------------------------------*/
	@Override
	public void onClick(View v)
	{
		activity.insuranceType = "wubao";
		activity.noShebaoButton.setBackgroundResource(2130838061);
		activity.shebaoButton.setBackgroundResource(2130838062);
	}
}
