/*
 * Marks option two as chosen by setting incomeSupportFlag to "2" and giving the two option buttons
 * opposite backgrounds. This mirrors the option one listener.
 */
package com.jaldato.insurance;

import android.view.View;

final class ProposaOptionTwoClickListener implements View.OnClickListener
{

	final InsuranceProposaActivity activity;
	

	ProposaOptionTwoClickListener(InsuranceProposaActivity activity)
	{
		this.activity = activity;
	}
	
	/*-------------------------------------------------------------------------
	 * 说明:点击选择方案二
	 -------------------------------------------------------------------------*/
	@Override
	public void onClick(View v)
	{

		activity.incomeSupportFlag = "2";
		activity.optionTwoButton.setBackgroundResource(2130838303);
		activity.optionOneButton.setBackgroundResource(2130838457);
	}

}
