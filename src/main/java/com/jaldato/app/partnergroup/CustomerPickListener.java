/*
 * Fills the share form from the customer chosen in the drop-down list, then closes the list.
 */
package com.jaldato.app.partnergroup;

import android.view.View;
import android.widget.AdapterView;

import com.jaldato.bdv8.data.DataContainer;

//下拉列表选择一个客户
final class CustomerPickListener implements AdapterView.OnItemClickListener {
	final ShareVideoActivity activity;

	CustomerPickListener(final ShareVideoActivity shareVideoActivity) {
		activity = shareVideoActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.popup.dismiss();
		// The click position indexes contacts directly, with no row offset as in the address book.
		// The name goes to inputEdit and the mobile number to recipientEdit.
		activity.inputEdit
				.setText(((DataContainer.CustomerInfo) activity.contacts
						.get(position)).name);
		activity.recipientEdit
				.setText((((DataContainer.CustomerInfo) activity.contacts
						.get(position)).mobile));
		activity.popup.dismiss();
	}
}
