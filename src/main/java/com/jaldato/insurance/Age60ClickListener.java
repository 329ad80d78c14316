/*
 * Sets the activity's pensionableAge to "60" and re-skins the three buttons, so only the second
 * carries the background the sibling listeners give to their own chosen button.
 */
package com.jaldato.insurance;

import android.view.View;

final class Age60ClickListener implements View.OnClickListener
{

	final InsuranceProposaActivity activity;

	Age60ClickListener(InsuranceProposaActivity activity)
	{
		this.activity = activity;
	}

	/*-------------------------------------------------------------------------
	 * 说明:选择养老金领取年龄为60岁
	 -------------------------------------------------------------------------*/
	@Override
	public void onClick(View v)
	{
		activity.pensionableAge = "60";
		activity.illnessButtonTwo.setBackgroundResource(2130838303);
		activity.illnessButtonOne.setBackgroundResource(2130838457);
		activity.illnessButtonThree.setBackgroundResource(2130838457);
	}
}
