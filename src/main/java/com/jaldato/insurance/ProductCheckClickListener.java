/*
 * Opens the scheme page for the suggestion type in activity.whichSuggest, using the same numbering
 * from 0 to 11 as NextStepClickListener. Each branch calls the activity's own launcher for that
 * type. Types 9 and 10 share one launcher, and unknown values do nothing.
 */
package com.jaldato.insurance;

import android.view.View;

final class ProductCheckClickListener implements View.OnClickListener
{

	final InsuranceProposaActivity activity;

	ProductCheckClickListener(InsuranceProposaActivity activity)
	{
		this.activity = activity;
	}

	/*-------------------------------------------------------------------------
	 * 说明:按当前建议类型带上计算结果进入建议方案页面
	 -------------------------------------------------------------------------*/
	@Override
	public void onClick(View v)
	{
		// Keep these cases in step with NextStepClickListener: a type that validates there but has
		// no case here leaves a result bar whose button does nothing.
		switch (activity.whichSuggest) {
		case 0:
			activity.startFullSuggest();
			break;
		case 1:
			InsuranceProposaActivity.startLifeAccidentSuggest(activity);
			break;
		case 2:
			InsuranceProposaActivity.startMortgageSuggest(activity);
			break;
		case 3:
			InsuranceProposaActivity.startAccidentSuggest(activity);
			break;
		case 4:
			InsuranceProposaActivity.startIllnessSuggest(activity);
			break;
		case 5:
			InsuranceProposaActivity.launchProtectionSuggest(activity);
			break;
		case 6:
			activity.launchPensionSuggest();
			break;
		case 7:
			InsuranceProposaActivity.launchPreservationSuggest(activity);
			break;
		case 8:
			InsuranceProposaActivity.launchTransferSuggest(activity);
			break;
		case 9:
		case 10:
			InsuranceProposaActivity.openSuggestScheme(activity);
			break;
		case 11:
			InsuranceProposaActivity.startSchemeSuggest(activity);
			break;
		default:
			break;
		}
	}
}
