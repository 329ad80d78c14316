/*
 * Records the no-social-insurance choice for the pension suggestion as "wushebao" in
 * insuranceType2, and restyles the two choice views, illnessButtonFive and illnessButtonFour, each
 * with a fixed drawable resource id.
 */
package com.jaldato.insurance;

import android.view.View;

final class NoShebaoVisibilityClickListener implements View.OnClickListener
{

	final InsuranceProposaActivity activity;

	NoShebaoVisibilityClickListener(InsuranceProposaActivity activity)
	{
		this.activity = activity;
	}

	/*-------------------------------------------------------------------------
	 * 说明:选择无社保（养老保障）
	 -------------------------------------------------------------------------*/
	@Override
	public void onClick(View v)
	{
		activity.insuranceType2 = "wushebao";
		activity.illnessButtonFive.setBackgroundResource(2130838061);
		activity.illnessButtonFour.setBackgroundResource(2130838062);
	}
}
