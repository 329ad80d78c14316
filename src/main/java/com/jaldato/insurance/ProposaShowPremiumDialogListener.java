/*
 * Asks the activity to show its managed dialog with id 1 through showDialog, which calls
 * onCreateDialog for that id the first time.
 */
package com.jaldato.insurance;

import android.view.View;

final class ProposaShowPremiumDialogListener implements View.OnClickListener
{

	final InsuranceProposaActivity activity;
	

	ProposaShowPremiumDialogListener(InsuranceProposaActivity activity)
	{
		this.activity = activity;
	}
	
	/*-------------------------------------------------------------------------
	 * 说明:点击后弹出一个dialog
	 -------------------------------------------------------------------------*/
	@Override
	public void onClick(View v)
	{

		activity.showDialog(1);
	}

}
