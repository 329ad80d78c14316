/*
 * Checks every row of the customer list, one row per adapter item, so that confirm picks up all
 * customers.
 */
package com.jaldato.bdv8.partnergroup;

import android.view.View;

final class ShareCustomerSelectAllListener implements View.OnClickListener {
	
	final ShareCustomerMultiSelActivity activity;

	ShareCustomerSelectAllListener(ShareCustomerMultiSelActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		for (int i = 0; i < activity.adapter.getCount(); i++) {
			activity.listView.setItemChecked(i, true);
		}
	}
}
