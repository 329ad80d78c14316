/*
 * Returns from the result to the input step by calling the activity's updateStepVisibility; no
 * input or result is cleared here.
 */
package com.jaldato.insurance;

import android.view.View;

final class SimpleClickListener implements View.OnClickListener
{

	final InsuranceProposaActivity activity;

	SimpleClickListener(InsuranceProposaActivity activity)
	{
		this.activity = activity;
	}

	/*-------------------------------------------------------------------------
	 * 说明:返回输入页面，重新计算
	 -------------------------------------------------------------------------*/
	@Override
	public void onClick(View v)
	{
		activity.updateStepVisibility();
	}
}
