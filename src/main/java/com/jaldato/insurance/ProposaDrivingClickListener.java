package com.jaldato.insurance;

import android.view.View;

final class ProposaDrivingClickListener implements View.OnClickListener
{

	final InsuranceProposaActivity activity;
	

	ProposaDrivingClickListener(InsuranceProposaActivity activity)
	{
		this.activity = activity;
	}
	
	/*-------------------------------------------------------------------------
	 * 说明:选择“jiashi”
	 -------------------------------------------------------------------------*/
	@Override
	public void onClick(View v)
	{

		// "jiashi" sets the hospital inflation rate to 12; the "wushi" listener sets 6.
		activity.familyIllnessStatus = "jiashi";
		activity.drivingButton.setBackgroundResource(2130838446);
		activity.wushiButton.setBackgroundResource(2130838445);
		activity.hospitalInflationRate.setText("12");
	}

}
