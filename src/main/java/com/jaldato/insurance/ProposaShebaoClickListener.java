/*
 * Selects the shebao insurance type by storing that string on the activity, and swaps backgrounds
 * between the shebao and no-shebao buttons.
 */
package com.jaldato.insurance;

import android.view.View;

final class ProposaShebaoClickListener implements View.OnClickListener
{

	final InsuranceProposaActivity activity;
	

	ProposaShebaoClickListener(InsuranceProposaActivity activity)
	{
		this.activity = activity;
	}
	
	/*-------------------------------------------------------------------------
	 * 说明:选择“shebao”
	 -------------------------------------------------------------------------*/
	@Override
	public void onClick(View v)
	{

		activity.insuranceType = "shebao";
		activity.shebaoButton.setBackgroundResource(2130838446);
		activity.noShebaoButton.setBackgroundResource(2130838445);
	}

}
