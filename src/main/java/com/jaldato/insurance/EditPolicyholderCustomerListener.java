/*
 * Opens CustomerEditActivity for the customer in insuredCustomerId, passed as the "customer_id"
 * extra. The result comes back to InsureOnlineActivity under request code 2.
 */
package com.jaldato.insurance;

import android.content.Intent;
import android.view.View;

import com.jaldato.bdv8.custom.CustomerEditActivity;

final class EditPolicyholderCustomerListener implements View.OnClickListener {

	final InsureOnlineActivity act;

	EditPolicyholderCustomerListener(final InsureOnlineActivity action) {
		act = action;
	}

	@Override
	public final void onClick(final View v) {
		Intent intent = new Intent(act, CustomerEditActivity.class);
		intent.putExtra("customer_id", act.insuredCustomerId);
		act.startActivityForResult(intent, 2);
	}
}
