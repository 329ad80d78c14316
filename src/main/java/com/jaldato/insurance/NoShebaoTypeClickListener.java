/*
 * Records the no-social-insurance choice for the medical suggestion as "wushebao" in
 * socialInsuranceStatus, and restyles the two choice views, dataContainer2 and medicalAddButton,
 * each with a fixed drawable resource id.
 */
package com.jaldato.insurance;

import android.view.View;

final class NoShebaoTypeClickListener implements View.OnClickListener
{

	final InsuranceProposaActivity activity;

	NoShebaoTypeClickListener(InsuranceProposaActivity activity)
	{
		this.activity = activity;
	}

	/*-------------------------------------------------------------------------
	 * 说明:选择无社保（医疗保障）
	 -------------------------------------------------------------------------*/
	@Override
	public void onClick(View v)
	{
		activity.socialInsuranceStatus = "wushebao";
		activity.dataContainer2.setBackgroundResource(2130838061);
		activity.medicalAddButton.setBackgroundResource(2130838062);
	}
}
