/*
 * Filters the address book as the user types in the search box.
 */
package com.jaldato.app.partnergroup;

import android.text.Editable;
import android.text.TextWatcher;

final class AddrBookSearchWatcher implements TextWatcher {

	final AddrBookActivity activity;

	AddrBookSearchWatcher(final AddrBookActivity addrBookActivity) {
		activity = addrBookActivity;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Runs on every edit with the whole current text rather than only the changed part, so
		// deleting back to empty also re-filters.
		AddrBookActivity.filterData(activity, s.toString());
	}
}
