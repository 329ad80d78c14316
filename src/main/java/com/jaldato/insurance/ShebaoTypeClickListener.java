/*
 * Records the social-insurance choice for the medical suggestion as "shebao" in
 * socialInsuranceStatus, and restyles the two choice views, medicalAddButton and dataContainer2,
 * each with a fixed drawable resource id.
 */
package com.jaldato.insurance;

import android.view.View;

final class ShebaoTypeClickListener implements View.OnClickListener
{

	final InsuranceProposaActivity activity;

	ShebaoTypeClickListener(InsuranceProposaActivity activity)
	{
		this.activity = activity;
	}

	/*-------------------------------------------------------------------------
	 * 说明:选择有社保（医疗保障）
	 -------------------------------------------------------------------------*/
	@Override
	public void onClick(View v)
	{
		activity.socialInsuranceStatus = "shebao";
		activity.medicalAddButton.setBackgroundResource(2130838446);
		activity.dataContainer2.setBackgroundResource(2130838445);
	}
}
