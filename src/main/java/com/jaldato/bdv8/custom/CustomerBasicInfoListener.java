/*
 * Opens the basic-info editor for the customer being edited, passing its name, birthday, gender
 * and id as extras and waiting for a result.
 */
package com.jaldato.bdv8.custom;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class CustomerBasicInfoListener implements OnClickListener
{
	final CustomerEditActivity activity;

	CustomerBasicInfoListener(CustomerEditActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		Intent intent = new Intent();
		intent.putExtra("name", activity.customer.name);
		intent.putExtra("birthday", activity.customer.birthday);
		intent.putExtra("gender", activity.customer.gender);
		intent.putExtra("cust_id", activity.customer.id);
		intent.setClass(activity, CustomerBasicInfo.class);
		// Request code 11 comes back with the result and marks it as coming from the basic-info
		// screen.
		activity.startActivityForResult(intent, 11);
	}
}
