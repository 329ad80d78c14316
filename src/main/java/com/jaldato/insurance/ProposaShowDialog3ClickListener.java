/*
 * Asks the activity to show its managed dialog with id 3 through showDialog, which calls
 * onCreateDialog for that id the first time.
 */
package com.jaldato.insurance;

import android.view.View;

final class ProposaShowDialog3ClickListener implements View.OnClickListener
{

	final InsuranceProposaActivity activity;
	

	ProposaShowDialog3ClickListener(InsuranceProposaActivity activity)
	{
		this.activity = activity;
	}
	
	
	/*-------------------------------------------------------------------------
	 * 说明:点击后弹出dialog
	 -------------------------------------------------------------------------*/
	@Override
	public void onClick(View v)
	{

		activity.showDialog(3);
	}

}
