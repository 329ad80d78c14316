/*
 * Closes AddCustomerActivity with RESULT_OK (-1) and its customerId under the "customer_id" extra,
 * the same key the customer save listeners use.
 */
package com.jaldato.bdv8.custom;

import android.content.Intent;
import android.view.View;

final class ReturnCustomerIdListener implements View.OnClickListener {
	final AddCustomerActivity activity;
	
	ReturnCustomerIdListener(final AddCustomerActivity addCustomerActivity) {
		this.activity = addCustomerActivity;
	}
	
	@Override
	public final void onClick(final View view) {
		final Intent setIntent = new Intent();
		setIntent.putExtra("customer_id", this.activity.customerId);
		// The result is set before finish() so the caller receives it.
		this.activity.setResult(-1, setIntent);
		this.activity.finish();
	}
}
