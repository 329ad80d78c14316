/*
 * Caches the checked text view of one share customer row for reuse.
 */
package com.jaldato.app.partnergroup;

import android.widget.CheckedTextView;

final class ShareCustomerViewHolder {
	CheckedTextView checkedText;
	final ShareCustomerAdapter adapter;
	
	ShareCustomerViewHolder(ShareCustomerAdapter adapter){
		this.adapter = adapter;
	}
}
