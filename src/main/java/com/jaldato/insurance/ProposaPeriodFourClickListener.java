/*
 * Selects duty type 4: it stores the type, swaps the backgrounds of the period three and four
 * buttons, and sets the medical inflation rate field to 6. Type 3 sets 12 instead.
 */
package com.jaldato.insurance;

import android.view.View;

final class ProposaPeriodFourClickListener implements View.OnClickListener
{

	final InsuranceProposaActivity activity;
	

	ProposaPeriodFourClickListener(InsuranceProposaActivity activity)
	{
		this.activity = activity;
	}
	
	/*-------------------------------------------------------------------------
	 * 说明:选择类型4
	 -------------------------------------------------------------------------*/
	@Override
	public void onClick(View v)
	{

		activity.dutyType = "4";
		activity.periodFourButton.setBackgroundResource(2130838303);
		activity.periodThreeButton.setBackgroundResource(2130838457);
		activity.medicalInflationRate.setText("6");
	}

}
