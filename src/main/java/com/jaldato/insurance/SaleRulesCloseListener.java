/*
 * Finishes the sales rules screen when its close view is clicked.
 */
package com.jaldato.insurance;

import android.view.View;

final class SaleRulesCloseListener implements View.OnClickListener
{

	final SaleRulesActivity activity;

	SaleRulesCloseListener(SaleRulesActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
