/*
 * Records the social-insurance choice for the pension suggestion as "shebao" in insuranceType2,
 * and restyles the two choice views, illnessButtonFour and illnessButtonFive, each with a fixed
 * drawable resource id.
 */
package com.jaldato.insurance;

import android.view.View;

final class ShebaoVisibilityClickListener implements View.OnClickListener
{

	final InsuranceProposaActivity activity;

	ShebaoVisibilityClickListener(InsuranceProposaActivity activity)
	{
		this.activity = activity;
	}

	/*-------------------------------------------------------------------------
	 * 说明:选择有社保（养老保障）
	 -------------------------------------------------------------------------*/
	@Override
	public void onClick(View v)
	{
		activity.insuranceType2 = "shebao";
		activity.illnessButtonFour.setBackgroundResource(2130838446);
		activity.illnessButtonFive.setBackgroundResource(2130838445);
	}
}
