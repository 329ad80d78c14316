/*
 * Selects insurance kind 8, makes the birth year panel and field visible, and swaps the
 * backgrounds of the eight and nine buttons. The kind 9 listener hides both again with INVISIBLE,
 * which keeps their layout space.
 */
package com.jaldato.insurance;

import android.view.View;

final class ProposaSelectEightClickListener implements View.OnClickListener
{

	final InsuranceProposaActivity activity;
	

	ProposaSelectEightClickListener(InsuranceProposaActivity activity)
	{
		this.activity = activity;
	}
	
	
	/*-------------------------------------------------------------------------
	 * 说明:选择模式8，显示出生年份
	 -------------------------------------------------------------------------*/
	@Override
	public void onClick(View v)
	{

		activity.insuranceKind = "8";
		activity.birthYearPanel.setVisibility(View.VISIBLE);
		activity.birthYearField.setVisibility(View.VISIBLE);
		activity.selectEightButton.setBackgroundResource(2130838303);
		activity.selectNineButton.setBackgroundResource(2130838457);
	}

}
