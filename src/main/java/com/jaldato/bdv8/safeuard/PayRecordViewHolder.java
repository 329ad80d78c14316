/*
 * Holds the four TextViews of one payment row so PayRecordAdapter looks them up only once per
 * inflated row.
 */
package com.jaldato.bdv8.safeuard;

import android.widget.TextView;

final class PayRecordViewHolder {

	final PayRecordAdapter adapter;
	TextView transactCode;
	TextView payment;
	TextView payTime;
	TextView comment;

	PayRecordViewHolder(PayRecordAdapter payRecordAdapter) {
		adapter = payRecordAdapter;
	}
}
