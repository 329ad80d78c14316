/*
 * Opens the property-info screen for the current customer, sending only its id. Request code 4
 * sets this result apart from the codes 1, 2, 3, 10 and 11 used by the sibling screens.
 */
package com.jaldato.bdv8.custom;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class CustomerPropertyInfoListener implements OnClickListener
{
	final CustomerEditActivity activity;

	CustomerPropertyInfoListener(CustomerEditActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		Intent intent = new Intent();
		intent.putExtra("cust_id", activity.customer.id);
		intent.setClass(activity, CustomerPropertyInfo.class);
		activity.startActivityForResult(intent, 4);
	}
}
