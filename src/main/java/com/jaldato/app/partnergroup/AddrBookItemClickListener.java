/*
 * Opens a chat with the address book contact that the user taps.
 */
package com.jaldato.app.partnergroup;

import android.view.View;
import android.widget.AdapterView;

import com.jaldato.bdv8.im.model.User;

final class AddrBookItemClickListener implements AdapterView.OnItemClickListener {
	final AddrBookActivity activity;

	AddrBookItemClickListener(final AddrBookActivity addrBookActivity) {
		activity = addrBookActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Row 0 is skipped, and each later row maps to the adapter index one lower, so row 3 reads
		// item 2.
		if (position > 0) {
			User user = (User) activity.adapter.getItem(position - 1);
			if (user != null) {
				activity.openChat(user);
			}
		}
	}
}
