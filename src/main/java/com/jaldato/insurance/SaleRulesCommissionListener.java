/*
 * Opens PrdCommissionActivity from the sales rules screen with an explicit intent and no extras;
 * the rules screen stays open underneath.
 */
package com.jaldato.insurance;

import android.content.Intent;
import android.view.View;

final class SaleRulesCommissionListener implements View.OnClickListener
{

	final SaleRulesActivity activity;

	SaleRulesCommissionListener(SaleRulesActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		// 查看产品佣金
		Intent intent = new Intent();
		intent.setClass(activity, PrdCommissionActivity.class);
		activity.startActivity(intent);
	}
}
