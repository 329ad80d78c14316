/*
 * Caches the CheckedTextView of one import-list row so CustomerImportAdapter can rebind recycled
 * rows without looking it up again.
 */
package com.jaldato.bdv8.custom;

import android.widget.CheckedTextView;

final class CustomerImportViewHolder {
	final CustomerImportAdapter adapter;
	CheckedTextView textView;

	CustomerImportViewHolder(
    CustomerImportAdapter customerImportAdapter) {
		adapter = customerImportAdapter;
	}
}
