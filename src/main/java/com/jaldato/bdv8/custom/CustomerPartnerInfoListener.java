/*
 * Opens the partner-info screen for the current customer, sending only its id. Request code 1 sets
 * this result apart from the codes 2, 3, 4, 10 and 11 used by the sibling screens.
 */
package com.jaldato.bdv8.custom;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class CustomerPartnerInfoListener implements OnClickListener
{
	final CustomerEditActivity activity;

	CustomerPartnerInfoListener(CustomerEditActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		Intent intent = new Intent();
		intent.putExtra("cust_id", activity.customer.id);
		intent.setClass(activity, CustomerPartnerInfo.class);
		activity.startActivityForResult(intent, 1);
	}
}
