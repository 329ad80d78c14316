/*
 * Unchecks every row of the customer list, one row per adapter item. The customer data itself is
 * left unchanged.
 */
package com.jaldato.bdv8.partnergroup;

import android.view.View;

final class ShareCustomerDeselectAllListener implements View.OnClickListener {
	
	final ShareCustomerMultiSelActivity activity;

	ShareCustomerDeselectAllListener(ShareCustomerMultiSelActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		for (int i = 0; i < activity.adapter.getCount(); i++) {
			activity.listView.setItemChecked(i, false);
		}
	}
	
}
