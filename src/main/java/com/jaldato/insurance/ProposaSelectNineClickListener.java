/*
 * Selects insurance kind 9, hides the birth year panel and field with INVISIBLE so they still take
 * layout space, and swaps the backgrounds of the eight and nine buttons. This reverses the kind 8
 * listener.
 */
package com.jaldato.insurance;

import android.view.View;

final class ProposaSelectNineClickListener implements View.OnClickListener
{

	final InsuranceProposaActivity activity;
	

	ProposaSelectNineClickListener(InsuranceProposaActivity activity)
	{
		this.activity = activity;
	}
	
	
	/*-------------------------------------------------------------------------
	 * 说明:选择模式9，隐藏出生年份
	 -------------------------------------------------------------------------*/
	@Override
	public void onClick(View v)
	{

		activity.insuranceKind = "9";
		activity.birthYearPanel.setVisibility(View.INVISIBLE);
		activity.birthYearField.setVisibility(View.INVISIBLE);
		activity.selectEightButton.setBackgroundResource(2130838457);
		activity.selectNineButton.setBackgroundResource(2130838303);
	}

}
