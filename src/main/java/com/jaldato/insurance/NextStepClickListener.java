/*
 * Runs the validation and calculation for whichever suggestion the screen shows, chosen by
 * activity.whichSuggest from 0 to 11. On success it swaps the main bottom bar for the alternate
 * one.
 */
package com.jaldato.insurance;

import android.view.View;

final class NextStepClickListener implements View.OnClickListener
{

	final InsuranceProposaActivity activity;

	NextStepClickListener(InsuranceProposaActivity activity)
	{
		this.activity = activity;
	}

	/*-------------------------------------------------------------------------
	 * 说明:校验当前建议的输入并计算，成功后显示结果页面的底栏
	 -------------------------------------------------------------------------*/
	@Override
	public void onClick(View v)
	{
		// The soft keyboard is hidden before any validation runs.
		activity.hideKeyboard();
		boolean done = false;
		// Each branch returns true only when its input passed and was calculated. Suggestions 9
		// and 10 share one calculation, and any other value leaves done false so the screen is
		// left as it is.
		switch (activity.whichSuggest) {
		case 0:
			done = activity.validateAndCalculate();
			break;
		case 1:
			done = InsuranceProposaActivity.validateIncomeInput(activity);
			break;
		case 2:
			done = InsuranceProposaActivity.checkLoanInput(activity);
			break;
		case 3:
			done = InsuranceProposaActivity.checkIncomeInput(activity);
			break;
		case 4:
			done = InsuranceProposaActivity.checkIllnessInput(activity);
			break;
		case 5:
			done = InsuranceProposaActivity.checkMedicalInput(activity);
			break;
		case 6:
			done = InsuranceProposaActivity.calculateRetirementGap(activity);
			break;
		case 7:
			done = InsuranceProposaActivity.checkAssetPreservation(activity);
			break;
		case 8:
			done = InsuranceProposaActivity.checkAssetTransfer(activity);
			break;
		case 9:
		case 10:
			done = activity.calculateChildPlan();
			break;
		case 11:
			done = activity.calculateCustomPlan();
			break;
		default:
			break;
		}
		// A false result keeps the main bar, so the user stays on the input.
		if (done) {
			activity.bottomBarMain.setVisibility(View.GONE);
			activity.bottomBarAlt.setVisibility(View.VISIBLE);
		}
	}
}
