/*
 * Asks the activity for its managed dialog with id 2 through Activity.showDialog, which builds the
 * dialog once through onCreateDialog and then reuses it.
 */
package com.jaldato.insurance;

import android.view.View;

final class ShowDialogClickListener implements View.OnClickListener
{

	final InsuranceProposaActivity activity;

	ShowDialogClickListener(InsuranceProposaActivity activity)
	{
		this.activity = activity;
	}

	/*-------------------------------------------------------------------------
	 * 说明:选择健康保险属性
	 -------------------------------------------------------------------------*/
	@Override
	public void onClick(View v)
	{
		activity.showDialog(2);
	}
}
