/*
 * Opens the CustomerPersionInfo screen for the current customer, sending only its id. Request code
 * 3 sets this result apart from the codes 1, 2, 4, 10 and 11 used by the sibling screens.
 */
package com.jaldato.bdv8.custom;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class CustomerPersonInfoListener implements OnClickListener
{
	final CustomerEditActivity activity;

	CustomerPersonInfoListener(CustomerEditActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		Intent intent = new Intent();
		intent.putExtra("cust_id", activity.customer.id);
		intent.setClass(activity, CustomerPersionInfo.class);
		activity.startActivityForResult(intent, 3);
	}
}
