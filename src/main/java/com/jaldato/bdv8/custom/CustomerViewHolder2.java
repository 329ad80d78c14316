/*
 * Caches the CheckedTextView of one list row so CustomerListAdapter3 can refill a recycled row
 * without searching its views again.
 */
package com.jaldato.bdv8.custom;

import android.widget.CheckedTextView;

final class CustomerViewHolder2 {
	final CustomerListAdapter3 adapter;
	CheckedTextView nameView;

	CustomerViewHolder2(CustomerListAdapter3 adapter) {
		super();
		this.adapter = adapter;
	}
}
