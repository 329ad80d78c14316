/*
 * Marks option one as chosen by setting incomeSupportFlag to "1" and giving the option one and
 * option two buttons opposite backgrounds. The option two listener does the mirror image.
 */
package com.jaldato.insurance;

import android.view.View;

final class ProposaOptionOneClickListener implements View.OnClickListener
{

	final InsuranceProposaActivity activity;
	

	ProposaOptionOneClickListener(InsuranceProposaActivity activity)
	{
		this.activity = activity;
	}
	
	/*-------------------------------------------------------------------------
	 * 说明:点击选择方案一
	 -------------------------------------------------------------------------*/
	@Override
	public void onClick(View v)
	{
		activity.incomeSupportFlag = "1";
		activity.optionOneButton.setBackgroundResource(2130838303);
		activity.optionTwoButton.setBackgroundResource(2130838457);
	}

}
