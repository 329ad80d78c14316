/*
 * Caches the checked text view of one customer pick row for reuse.
 */
package com.jaldato.app.partnergroup;

import android.widget.CheckedTextView;

final class CustomerPickViewHolder {
	CheckedTextView checkedText;
	final CustomerPickAdapter adapter;
	
	CustomerPickViewHolder(CustomerPickAdapter adapter){
		this.adapter = adapter;
	}
}
