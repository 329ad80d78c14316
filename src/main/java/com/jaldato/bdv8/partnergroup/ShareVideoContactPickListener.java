/*
 * Item click handler for the customer popup on the share-video screen. It closes the popup and
 * copies the picked customer's name and phone into the two input fields. The position indexes
 * selectedCustomers, so the popup must list that array in the same order.
 */
package com.jaldato.bdv8.partnergroup;

import android.view.View;
import android.widget.AdapterView;

import com.jaldato.bdv8.data.DataContainer;

final class ShareVideoContactPickListener implements AdapterView.OnItemClickListener {

	final ShareVideoActivity activity;

	ShareVideoContactPickListener(ShareVideoActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.popupWindow.dismiss();
		activity.nameEditText.setText(((DataContainer.CustomerInfo) activity.selectedCustomers
				.get(position)).name);
		activity.mobileEditText.setText(((DataContainer.CustomerInfo) activity.selectedCustomers
				.get(position)).phone);
		activity.popupWindow.dismiss();
	}

}
