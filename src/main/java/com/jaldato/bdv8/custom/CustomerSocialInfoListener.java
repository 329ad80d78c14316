/*
 * Opens the social-info screen for the current customer, sending only its id. Request code 10 sets
 * this result apart from the codes 1 to 4 and 11 used by the sibling screens.
 */
package com.jaldato.bdv8.custom;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class CustomerSocialInfoListener implements OnClickListener
{
	final CustomerEditActivity activity;

	CustomerSocialInfoListener(CustomerEditActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		Intent intent = new Intent();
		intent.putExtra("cust_id", activity.customer.id);
		intent.setClass(activity, CustomerSocialInfo.class);
		activity.startActivityForResult(intent, 10);
	}
}
