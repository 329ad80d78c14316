/*
 * Click handler that finishes the customer multi-select screen without calling
 * sendToSelectedCustomers.
 */
package com.jaldato.bdv8.partnergroup;

import android.view.View;

final class ShareCustomerCloseListener implements View.OnClickListener {

	final ShareCustomerMultiSelActivity activity;

	ShareCustomerCloseListener(ShareCustomerMultiSelActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.finish();
	}

}
