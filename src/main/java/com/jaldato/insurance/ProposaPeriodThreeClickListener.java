/*
 * Selects duty type 3: it stores the type, swaps the backgrounds of the period three and four
 * buttons, and sets the medical inflation rate field to 12. Type 4 sets 6 instead.
 */
package com.jaldato.insurance;

import android.view.View;

final class ProposaPeriodThreeClickListener implements View.OnClickListener
{

	final InsuranceProposaActivity activity;
	

	ProposaPeriodThreeClickListener(InsuranceProposaActivity activity)
	{
		this.activity = activity;
	}
	
	/*-------------------------------------------------------------------------
	 * 说明:选择类型3
	 -------------------------------------------------------------------------*/
	@Override
	public void onClick(View v)
	{

		activity.dutyType = "3";
		activity.periodThreeButton.setBackgroundResource(2130838303);
		activity.periodFourButton.setBackgroundResource(2130838457);
		activity.medicalInflationRate.setText("12");
	}

}
