/*
 * Selects the wushi status, swaps backgrounds between the wushi and driving buttons, and sets the
 * hospital inflation rate field to 6, where the driving option sets 12.
 */
package com.jaldato.insurance;

import android.view.View;

final class ProposaWushiClickListener implements View.OnClickListener
{

	final InsuranceProposaActivity activity;
	

	ProposaWushiClickListener(InsuranceProposaActivity activity)
	{
		this.activity = activity;
	}
	
	/*-------------------------------------------------------------------------
	 * 说明:选择“wushi”
	 -------------------------------------------------------------------------*/
	@Override
	public void onClick(View v)
	{

		activity.familyIllnessStatus = "wushi";
		activity.wushiButton.setBackgroundResource(2130838061);
		activity.drivingButton.setBackgroundResource(2130838062);
		activity.hospitalInflationRate.setText("6");
	}

}
