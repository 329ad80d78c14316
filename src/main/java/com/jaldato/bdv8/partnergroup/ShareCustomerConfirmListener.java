/*
 * Handles confirm on the customer multi-select list. It gathers the checked rows into
 * activity.selectedCustomers, replaces the customers held by GroupManager with them, then calls
 * sendToSelectedCustomers. When nothing is checked, it shows a short toast in the centre of the
 * screen asking the user to choose customers.
 */
package com.jaldato.bdv8.partnergroup;

import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.Toast;

import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.bdv8.im.manager.GroupManager;

import java.util.ArrayList;

final class ShareCustomerConfirmListener implements View.OnClickListener {
	
	final ShareCustomerMultiSelActivity activity;

	ShareCustomerConfirmListener(ShareCustomerMultiSelActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		// The id array is used only to tell whether anything is checked; the rows themselves are
		// taken from the checked positions below.
		long selected[] = activity.listView.getCheckItemIds();
		if (selected.length > 0) {
			SparseBooleanArray sba = activity.listView.getCheckedItemPositions();
			activity.selectedCustomers = new ArrayList<>();
			// List positions are read as indexes into activity.customers, so the list rows must
			// follow that list's order. A null list gives an empty selection.
			for (int i = 0; activity.customers != null && i < activity.customers
					.size(); i++) {
				if (sba.get(i)) {
					DataContainer.CustomerInfo customer = (DataContainer.CustomerInfo) activity.customers.get(i);
					activity.selectedCustomers.add(customer);
				}
			}
			if (activity.selectedCustomers.size() > 0) {
				GroupManager mg = GroupManager.getInstance(activity);
				// Clears the previous shared customers before this selection is stored.
				if (mg.getCustomers() != null && (mg.getCustomers().size() > 0)) {
					mg.getCustomers().clear();
				}
				mg.putCustomers(activity.selectedCustomers);
			}
			// sendToSelectedCustomers runs even when no position matched a customer.
			activity.sendToSelectedCustomers();
		} else {
			Toast toast = Toast.makeText(activity, "请选择客户！", 0);
			// 17 is Gravity.CENTER.
			toast.setGravity(17, 0, 0);
			toast.show();
		}
	}
}
