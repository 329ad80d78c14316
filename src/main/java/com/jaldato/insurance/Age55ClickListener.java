/*
 * Sets the activity's pensionableAge to "55" and re-skins the three buttons, so only the first
 * carries the background the sibling listeners give to their own chosen button.
 */
package com.jaldato.insurance;

import android.view.View;

final class Age55ClickListener implements View.OnClickListener
{

	final InsuranceProposaActivity activity;

	Age55ClickListener(InsuranceProposaActivity activity)
	{
		this.activity = activity;
	}

	/*-------------------------------------------------------------------------
	 * 说明:选择养老金领取年龄为55岁
	 -------------------------------------------------------------------------*/
	@Override
	public void onClick(View v)
	{
		activity.pensionableAge = "55";
		activity.illnessButtonOne.setBackgroundResource(2130838303);
		activity.illnessButtonTwo.setBackgroundResource(2130838457);
		activity.illnessButtonThree.setBackgroundResource(2130838457);
	}
}
