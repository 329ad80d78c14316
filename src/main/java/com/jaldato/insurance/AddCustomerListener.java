/*
 * Opens the customer creation screen whenever it is clicked. The result goes back to
 * InsureOnlineActivity under request code 1, the same code the policyholder pick uses.
 */
package com.jaldato.insurance;

import android.content.Intent;
import android.view.View;

import com.jaldato.bdv8.custom.AddCustomerActivity;

final class AddCustomerListener implements View.OnClickListener {

	final InsureOnlineActivity act;

	AddCustomerListener(final InsureOnlineActivity action) {
		act = action;
	}

	@Override
	public final void onClick(final View v) {
		Intent intent = new Intent(act, AddCustomerActivity.class);
		act.startActivityForResult(intent, 1);
	}
}
